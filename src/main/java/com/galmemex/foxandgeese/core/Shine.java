/*
 * Shows a fading highlight on a board cell and reports taps on it to the grid listener. The caller
 * can attach the stone the highlight belongs to through setActiveStone. setActive and reset toggle
 * it, and the isActive flag turns a repeated call to either one into a no-op, so a fade is never
 * restarted while the highlight is already in that state.
 */
package com.galmemex.foxandgeese.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.galmemex.foxandgeese.actions.RunAction;

public class Shine extends GridActor {

    private Image image;
    private Stone activeStone;
    private boolean isActive;
    private Shine self = this;

    public Shine(GridListener gridListener) {
        super(0, gridListener);

        setSize(160, 160);
        image = addImage("png/game/shine");
        setPositionCenter(image);
        image.setColor(new Color(1, 1, 1, 0.8f));
        // With the image not touchable, hits fall through to this actor, so the gesture listener
        // below receives them.
        image.setTouchable(Touchable.disabled);

        addListener(new ActorGestureListener() {
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (!isTouchable()) {
                    return;
                }
                gridListener.clicked(self);
            }
        });

        isActive = false;
        // Starts hidden and inactive; setActive is what makes it visible.
        setVisible(false);

    }

    public void setActive() {
        if (!isActive) {
            isActive = true;
            // Clearing first stops a running fade-out from reset, whose final step would otherwise
            // hide the actor again right after it was shown.
            clearActions();
            setVisible(true);
            // Alpha is set to zero so the 0.2 s fade-in always starts from transparent.
            getColor().a = 0;
            addAction(Actions.fadeIn(0.2f));
        }
    }

    public void reset() {
        if (isActive) {
            isActive = false;
            clearActions();
            // Fades out over 0.2 s and only then hides the actor, so it stays on screen for the
            // whole fade.
            addAction(Actions.sequence(
                    Actions.fadeOut(0.2f),
                    new RunAction() {
                        @Override
                        public void run() {
                            setVisible(false);
                        }
                    }
            ));
            // Added as a separate action, so the scale returns to 1 at the same time as the fade
            // rather than after it.
            addAction(Actions.sequence(
                    Actions.scaleTo(1.0f, 1.0f, 0.2f, Interpolation.fade)
            ));
        }
    }

    @Override
    public void setColor(Color color) {
        // The child image is drawn with its own colour, so the actor's colour alone would not tint
        // it.
        super.setColor(color);
        image.setColor(color);
    }

    public void setActiveStone(Stone activeStone) {
        this.activeStone = activeStone;
    }

    public Stone getActiveStone() {
        return this.activeStone;
    }

    public boolean isActive() {
        return isActive;
    }
}
