/*
 * Shows the loading image, scaled by the given factor and spinning without end, and lets touches
 * pass through it; the tint can be changed afterwards.
 */
package com.galmemex.foxandgeese.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galmemex.foxandgeese.ui.BBActor;

/**
 * A turning spinner.
 */
public class Loading extends BBActor {

    private Image image;

    public Loading(float scale) {
        image = addImage("png/ui/loading");
        image.setSize(image.getWidth() * scale, image.getHeight() * scale);
        // The actor takes on the scaled image's size, so layout sees the spinner's real footprint.
        copySize(image, this);
        image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
        // Snapping back to 0 before each turn to -360 gives every cycle a full turn; without it
        // the second cycle would already be at -360 and stand still.
        image.addAction(Actions.forever(Actions.sequence(Actions.rotateTo(0, 0), Actions.rotateTo(-360, 1f))));
        setTouchable(Touchable.disabled);
    }

    public void setLoadingColor(Color color) {
        image.setColor(color);
    }
}
