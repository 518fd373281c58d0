// Stand-in for libGDX's Stage (no engine here): a root group of world size, input routing and focus; draws nothing.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Stage implements InputProcessor {
    private final Group root = new Group();
    private final Map<Integer, Actor> touchFocus = new HashMap<>();
    private Actor keyboardFocus;

    public Stage(float worldWidth, float worldHeight) {
        root.setSize(worldWidth, worldHeight);
        root.setStage(this);
    }

    public Group getRoot() {
        return root;
    }

    public float getWidth() {
        return root.getWidth();
    }

    public float getHeight() {
        return root.getHeight();
    }

    public void addActor(Actor actor) {
        root.addActor(actor);
    }

    public void act() {
        act(Gdx.graphics.getDeltaTime());
    }

    public void act(float delta) {
        root.act(delta);
    }

    /**
     * Draws nothing, unlike libGDX's Stage, which draws the root group's actors through its batch.
     */
    public void draw() {
    }

    public Actor hit(float stageX, float stageY, boolean touchable) {
        Vector2 p = root.parentToLocalCoordinates(new Vector2(stageX, stageY));
        return root.hit(p.x, p.y, touchable);
    }

    public void setKeyboardFocus(Actor actor) {
        keyboardFocus = actor;
    }

    public void dispose() {
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // The given x and y are used directly as stage coordinates; libGDX's Stage first
        // unprojects screen coordinates through its viewport, which flips y.
        Actor target = hit(x, y, true);
        if (target == null) return false;
        touchFocus.put(pointer, target);
        target.fire(event(InputEvent.Type.touchDown, x, y, pointer, button));
        return true;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        Actor target = touchFocus.get(pointer);
        if (target == null) return false;
        target.fire(event(InputEvent.Type.touchDragged, x, y, pointer, 0));
        return true;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        Actor target = touchFocus.remove(pointer);
        if (target == null) return false;
        target.fire(event(InputEvent.Type.touchUp, x, y, pointer, button));
        return true;
    }

    @Override
    public boolean keyDown(int keycode) {
        // Without keyboard focus the key is dropped; libGDX's Stage fires it on the root group
        // instead.
        if (keyboardFocus == null) return false;
        InputEvent event = event(InputEvent.Type.keyDown, 0, 0, 0, 0);
        event.setKeyCode(keycode);
        return keyboardFocus.fire(event);
    }

    @Override
    public boolean keyTyped(char character) {
        if (keyboardFocus == null) return false;
        InputEvent event = event(InputEvent.Type.keyTyped, 0, 0, 0, 0);
        event.setCharacter(character);
        return keyboardFocus.fire(event);
    }

    private InputEvent event(InputEvent.Type type, float x, float y, int pointer, int button) {
        InputEvent event = new InputEvent();
        event.setStage(this);
        event.setType(type);
        event.setStageX(x);
        event.setStageY(y);
        event.setPointer(pointer);
        event.setButton(button);
        return event;
    }
}
