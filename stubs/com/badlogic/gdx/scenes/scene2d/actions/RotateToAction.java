// Stand-in for libGDX's RotateToAction (no engine here): eases the actor's rotation.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.math.Interpolation;

public class RotateToAction extends TemporalAction {
    private final float end;
    private float start;

    public RotateToAction(float degrees, float duration, Interpolation interpolation) {
        super(duration, interpolation);
        end = degrees;
    }

    @Override
    protected void begin() {
        start = actor.getRotation();
    }

    @Override
    protected void update(float percent) {
        actor.setRotation(start + (end - start) * percent);
    }
}
