// Stand-in for libGDX's Action (no engine here): acts on its actor each frame until act() returns true.
package com.badlogic.gdx.scenes.scene2d;

public abstract class Action {
    protected Actor actor;

    public Actor getActor() {
        return actor;
    }

    public void setActor(Actor actor) {
        this.actor = actor;
    }

    public abstract boolean act(float delta);

    public void restart() {
    }

    public void reset() {
        restart();
    }
}
