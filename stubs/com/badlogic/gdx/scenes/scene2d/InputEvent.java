// Stand-in for libGDX's InputEvent (no engine here): a touch or key event with stage coordinates.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.math.Vector2;

/**
 * Has no getters for stageX or stageY, unlike libGDX's InputEvent, so stage coordinates come back
 * only through toCoordinates. Its Type also lacks keyUp, mouseMoved, scrolled, enter and exit.
 */
public class InputEvent extends Event {
    public enum Type {
        touchDown, touchUp, touchDragged, keyDown, keyTyped
    }

    private Type type;
    private float stageX, stageY;
    private int pointer, button, keyCode;
    private char character;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setStageX(float stageX) {
        this.stageX = stageX;
    }

    public void setStageY(float stageY) {
        this.stageY = stageY;
    }

    public int getPointer() {
        return pointer;
    }

    public void setPointer(int pointer) {
        this.pointer = pointer;
    }

    public int getButton() {
        return button;
    }

    public void setButton(int button) {
        this.button = button;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(int keyCode) {
        this.keyCode = keyCode;
    }

    public char getCharacter() {
        return character;
    }

    public void setCharacter(char character) {
        this.character = character;
    }

    public Vector2 toCoordinates(Actor actor, Vector2 v) {
        v.set(stageX, stageY);
        return actor.stageToLocalCoordinates(v);
    }
}
