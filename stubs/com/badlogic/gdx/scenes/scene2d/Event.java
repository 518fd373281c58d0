// Stand-in for libGDX's Event (no engine here): target, current listener actor, stopped and handled flags.
package com.badlogic.gdx.scenes.scene2d;

/**
 * Has no cancel, capture or bubbles state, unlike libGDX's Event, so an event here can only be
 * stopped or marked handled.
 */
public class Event {
    private Actor target, listenerActor;
    private Stage stage;
    private boolean stopped, handled;

    public Actor getTarget() {
        return target;
    }

    public void setTarget(Actor target) {
        this.target = target;
    }

    public Actor getListenerActor() {
        return listenerActor;
    }

    public void setListenerActor(Actor listenerActor) {
        this.listenerActor = listenerActor;
    }

    public Stage getStage() {
        return stage;
    }

    public void setStage(Stage stage) {
        this.stage = stage;
    }

    public void stop() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void handle() {
        handled = true;
    }

    public boolean isHandled() {
        return handled;
    }
}
