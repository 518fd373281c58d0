/*
 * A scene2d action that calls its subclass's run() once every interval seconds of accumulated
 * frame time. It can also run once on the first act, and it finishes on the first act after
 * stop().
 */
package com.galmemex.foxandgeese.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Calls run() every interval, and at once when now is set, until stop().
 */
public abstract class RepeatAction extends Action {

    private float interval;
    private float time;
    private boolean now;
    private boolean stopped;

    public RepeatAction(float interval) {
        this(interval, true);
    }

    public RepeatAction(float interval, boolean now) {
        this.interval = interval;
        this.now = now;
    }

    @Override
    public boolean act(float delta) {
        if (now) {
            now = false;
            run();
        }
        time += delta;
        // Catches up on long frames: with interval 1 and delta 2.5 it runs twice and carries 0.5.
        // Calling stop() inside run() ends the loop early.
        while (time >= interval && !stopped) {
            time -= interval;
            run();
        }
        // Returning true makes scene2d remove the action from its actor.
        return stopped;
    }

    public void stop() {
        stopped = true;
    }

    public abstract void run();
}
