// Stand-in for libGDX's TemporalAction (no engine here): runs over a duration, eased; ends exactly on the end value.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;

public abstract class TemporalAction extends Action {
    private final float duration;
    private final Interpolation interpolation;
    private float time;
    private boolean began;

    protected TemporalAction(float duration, Interpolation interpolation) {
        this.duration = duration;
        this.interpolation = interpolation;
    }

    @Override
    public boolean act(float delta) {
        // A finished action that is acted again calls update(1) and end() again, while libGDX's
        // TemporalAction returns true at once.
        if (!began) {
            begin();
            began = true;
        }
        time += delta;
        boolean done = time >= duration;
        float percent = done ? 1 : time / duration;
        update(done || interpolation == null ? percent : interpolation.apply(percent));
        if (done) end();
        return done;
    }

    protected void begin() {
    }

    protected abstract void update(float percent);

    protected void end() {
    }

    @Override
    public void restart() {
        time = 0;
        began = false;
    }
}
