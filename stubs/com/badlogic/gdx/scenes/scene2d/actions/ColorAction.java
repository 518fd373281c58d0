// Stand-in for libGDX's ColorAction (no engine here): eases the actor's Color object in place (never setColor).
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;

public class ColorAction extends TemporalAction {
    private final Color start = new Color(), end;

    public ColorAction(Color color, float duration, Interpolation interpolation) {
        super(duration, interpolation);
        end = new Color(color);
    }

    @Override
    protected void begin() {
        start.set(actor.getColor());
    }

    @Override
    protected void update(float p) {
        actor.getColor().set(start.r + (end.r - start.r) * p, start.g + (end.g - start.g) * p,
                start.b + (end.b - start.b) * p, start.a + (end.a - start.a) * p);
    }
}
