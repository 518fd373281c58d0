// Stand-in for libGDX's MoveByAction (no engine here): moves the actor by an amount over time.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.math.Interpolation;

public class MoveByAction extends TemporalAction {
    private final float amountX, amountY;
    private float lastPercent;

    public MoveByAction(float amountX, float amountY, float duration, Interpolation interpolation) {
        super(duration, interpolation);
        this.amountX = amountX;
        this.amountY = amountY;
    }

    @Override
    protected void begin() {
        lastPercent = 0;
    }

    @Override
    protected void update(float percent) {
        actor.moveBy(amountX * (percent - lastPercent), amountY * (percent - lastPercent));
        lastPercent = percent;
    }
}
