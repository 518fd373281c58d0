// Stand-in for libGDX's AlphaAction (no engine here): eases the actor's colour alpha, in place.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.math.Interpolation;

public class AlphaAction extends TemporalAction {
    private final float end;
    private float start;

    public AlphaAction(float alpha, float duration, Interpolation interpolation) {
        super(duration, interpolation);
        end = alpha;
    }

    @Override
    protected void begin() {
        start = actor.getColor().a;
    }

    @Override
    protected void update(float percent) {
        actor.getColor().a = start + (end - start) * percent;
    }
}
