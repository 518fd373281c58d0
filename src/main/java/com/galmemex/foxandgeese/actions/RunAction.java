/*
 * A scene2d action that waits until delay seconds of frame time have passed, calls run() once and
 * reports itself finished; restart() makes a reused action wait again.
 */
package com.galmemex.foxandgeese.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Calls run() once after the delay, then ends.
 */
public abstract class RunAction extends Action {

    private float delay;
    private float time;

    public RunAction() {
        this(0);
    }

    public RunAction(float delay) {
        this.delay = delay;
    }

    @Override
    public boolean act(float delta) {
        time += delta;
        if (time < delay) {
            return false;
        }
        // With the default delay of 0, this runs on the very first act.
        run();
        return true;
    }

    @Override
    public void restart() {
        time = 0;
    }

    public abstract void run();
}
