package com.galmemex.foxandgeese.ui;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

/**
 * A few sparkles around the actor's origin that twinkle forever. Decoration only.
 */
public class Sparkles extends BBActor {

    // x, y and the largest scale of each sparkle.
    private static float[][] SPOTS = {{-110, 70, 1f}, {90, 110, 0.7f}, {70, -60, 0.85f}, {-60, -100, 0.6f}};

    public Sparkles() {
        for (int i = 0; i < SPOTS.length; i++) {
            Image sparkle = addImage("png/ui/sparkle");
            sparkle.setPosition(SPOTS[i][0], SPOTS[i][1], Align.center);
            sparkle.setOrigin(Align.center);
            sparkle.setScale(0.2f);
            sparkle.getColor().a = 0;
            float scale = SPOTS[i][2];
            // Staggered starts, so the sparkles never twinkle all at once.
            sparkle.addAction(Actions.sequence(Actions.delay(i * 0.35f), Actions.forever(Actions.sequence(
                    Actions.parallel(Actions.scaleTo(scale, scale, 0.4f, Interpolation.fade), Actions.fadeIn(0.4f)),
                    Actions.parallel(Actions.scaleTo(0.2f, 0.2f, 0.6f, Interpolation.fade), Actions.fadeOut(0.6f)),
                    Actions.delay(0.5f)))));
        }
        setTouchableFalse();
    }
}
