// Stand-in for libGDX's MoveToAction (no engine here): eases the actor's aligned point to a position.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.math.Interpolation;

public class MoveToAction extends TemporalAction {
    private final float endX, endY;
    private final int align;
    private float startX, startY;

    public MoveToAction(float x, float y, int align, float duration, Interpolation interpolation) {
        super(duration, interpolation);
        endX = x;
        endY = y;
        this.align = align;
    }

    @Override
    protected void begin() {
        startX = actor.getX(align);
        startY = actor.getY(align);
    }

    @Override
    protected void update(float percent) {
        actor.setPosition(startX + (endX - startX) * percent, startY + (endY - startY) * percent, align);
    }
}
