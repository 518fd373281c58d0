// Stand-in for libGDX's Cell (no engine here): one actor's place in a Table row: optional size, pads, row end.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class Cell {
    private final Actor actor;
    private Float width, height;
    private float padTop, padBottom, padLeft, padRight;
    private boolean endRow;

    Cell(Actor actor) {
        this.actor = actor;
    }

    public Cell size(float width, float height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public Cell size(float size) {
        return size(size, size);
    }

    public Cell padTop(float padTop) {
        this.padTop = padTop;
        return this;
    }

    public Cell padBottom(float padBottom) {
        this.padBottom = padBottom;
        return this;
    }

    public Cell padLeft(float padLeft) {
        this.padLeft = padLeft;
        return this;
    }

    public Cell padRight(float padRight) {
        this.padRight = padRight;
        return this;
    }

    public Cell row() {
        endRow = true;
        return this;
    }

    boolean endsRow() {
        return endRow;
    }

    public float getPadTop() {
        return padTop;
    }

    public float getPadBottom() {
        return padBottom;
    }

    public float getPadLeft() {
        return padLeft;
    }

    public float getPadRight() {
        return padRight;
    }

    /**
     * Width and height here come from size() or else from the actor, with no layout, while
     * libGDX's Cell returns what its table's layout gave.
     */
    public float getActorWidth() {
        return width != null ? width : actor != null ? actor.getWidth() : 0;
    }

    public float getActorHeight() {
        return height != null ? height : actor != null ? actor.getHeight() : 0;
    }

    public Actor getActor() {
        return actor;
    }

}
