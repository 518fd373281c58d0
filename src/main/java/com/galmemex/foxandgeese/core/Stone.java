/*
 * Draws a playing piece on the grid with a selection ring behind it, and animates its states:
 * enlarged and ringed when selected, pulsing when removable, blinking red as a penalty, and
 * following a pan when dragged. A tap records where the stone was grabbed, selects it unless it is
 * removable, and then notifies the grid listener; updatePan relies on that recorded grab point.
 * The stone image, the ring and the actor itself each run their own actions, which is why
 * clearAllActions clears all three.
 */
package com.galmemex.foxandgeese.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.galmemex.foxandgeese.actions.RunAction;
import com.galmemex.foxandgeese.util.GameManager;

public class Stone extends GridActor {

    private Image select;
    private Image stone;

    private Vector2 touchPos;
    private float scaleFactor = 1.25f;
    private Stone self;

    private boolean isRemovable = false;
    private boolean isActive;

    public int key;

    public Stone(final int key, final GridListener gridListener) {

        super(key, gridListener);
        this.key = key;

        this.self = this;

        setSize(160, 160);
        select = addImage("png/game/select");
        // The ring is enlarged by 10% and, further down, the stone is shrunk to 80%, so the ring
        // stays visible around the stone.
        select.setSize(select.getWidth() * 1.1f, select.getHeight() * 1.1f);
        setPositionCenter(select);
        select.setVisible(false);

        // the stone images swap depending on the chosen colour scheme
        boolean isFox = true;
        // With the black scheme, only a GEESE key gets the geese image; otherwise only a FOX key
        // does. Every other key gets the fox image.
        boolean isBlackColor = GameManager.getI().getPref().isColorBlack();
        if (isBlackColor) {
            if (key == GEESE) {
                isFox = false;
            } else {
                isFox = true;
            }
        } else {
            if (key == FOX) {
                isFox = false;
            } else {
                isFox = true;
            }
        }

        if (isFox) {
            stone = addImage("png/game/foxStone");
        } else {
            stone = addImage("png/game/geeseStone");
        }

        stone.setSize(stone.getWidth() * 0.8f, stone.getHeight() * 0.8f);
        setPositionCenter(stone);

        stone.setTouchable(Touchable.disabled);

        // Centred origins make the scale animations grow and shrink each image about its middle.
        select.setOrigin(select.getWidth() / 2f, select.getHeight() / 2f);
        select.moveBy(4, 0);

        stone.setOrigin(stone.getWidth() / 2f, stone.getHeight() / 2f);

        setOrigin(getWidthH(), getHeightH());
        addListener(new ActorGestureListener() {


            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // where the finger holds the stone, so updatePan keeps it under the finger
                touchPos = new Vector2(x, y);
                // touchPos is recorded before this check, so it is updated even when the tap
                // itself is ignored.
                if (!isTouchable()) {
                    return;
                }
                // Removable stones are not highlighted; only the listener reacts to a tap on them.
                if (!isRemovable) {
                    setActive();
                }
                gridListener.clicked(self);
            }
        });

        isActive = false;

    }

    public void applyRemovableAnimation() {
        isRemovable = true;
        // Endless pulse between 120% and 80% size, 0.4 s each way, so one cycle takes 0.8 s. It
        // runs until resetRemovableAnimation or clearAllActions clears it.
        stone.addAction(Actions.forever(
                Actions.sequence(
                        Actions.scaleTo(1.2f, 1.2f, 0.4f),
                        Actions.scaleTo(0.8f, 0.8f, 0.4f)
                )
        ));
    }

    public void resetRemovableAnimation() {
        if (isRemovable) {
            isRemovable = false;
            stone.clearActions();
            stone.addAction(Actions.scaleTo(1f, 1f, 0.2f));
        }
    }

    public void clearAllActions() {
        clearActions();
        select.clearActions();
        stone.clearActions();
    }

    public void applyPenaltyAnimation() {
        select.setVisible(true);
        select.getColor().a = 0;
        // The ring is tinted red and shown, then animated to full opacity over 0.2 s.
        select.setColor(new Color(0.8f, 0.2f, 0.2f, 0.8f));
        select.addAction(Actions.fadeIn(0.2f));
        // After that 0.2 s the whole actor blinks four times. Each cycle takes 0.05 + 0.3 + 0.05 +
        // 0.3 = 0.7 s, so the blinking ends 3.0 s after the call, and the ring then fades out over
        // 0.2 s.
        addAction(Actions.sequence(
                Actions.delay(0.2f),
                Actions.repeat(4,
                        Actions.sequence(
                                Actions.fadeOut(0.05f),
                                Actions.delay(0.3f),
                                Actions.fadeIn(0.05f),
                                Actions.delay(0.3f)
                        )
                ),
                new RunAction() {
                    @Override
                    public void run() {
                        select.addAction(Actions.fadeOut(0.2f));
                    }
                }
        ));
    }

    public void setActive() {
        if (!isActive) {
            GameManager.getI().getAssetManager().playSound("sounds/stone.mp3");
            isActive = true;
            // Stops the removable pulse and any penalty blinking before the selection animation
            // starts.
            clearAllActions();
            select.setVisible(true);
            select.getColor().a = 0;
            select.setColor(new Color(1, 1, 1, 0.8f));
            select.addAction(Actions.fadeIn(0.2f));
            // Restores full opacity, since clearing the penalty blink can leave the actor partway
            // through a fade.
            getColor().a = 1;
            // Both images grow to 1.25 times their size over 0.2 s.
            stone.addAction(Actions.scaleTo(scaleFactor, scaleFactor, 0.2f, Interpolation.fade));
            select.addAction(Actions.scaleTo(scaleFactor, scaleFactor, 0.2f, Interpolation.fade));
        }
    }

    public void reset() {
        if (isActive) {
            isActive = false;
            clearAllActions();
            // The ring fades out and is then hidden. The separate scale actions below bring both
            // images back to normal size at the same time.
            select.addAction(Actions.sequence(
                    Actions.fadeOut(0.2f),
                    new RunAction() {
                        @Override
                        public void run() {
                            select.setVisible(false);
                        }
                    }
            ));
            stone.addAction(Actions.sequence(
                    Actions.scaleTo(1f, 1f, 0.2f, Interpolation.fade)
            ));
            select.addAction(Actions.sequence(
                    Actions.scaleTo(1f, 1f, 0.2f, Interpolation.fade)
            ));
        }
    }

    public void updatePan(float x, float y) {
        // x and y are in this actor's coordinates; they are mapped through the stage into the
        // parent's space, where the actor's position is defined.
        Vector2 pos = localToStageCoordinates(new Vector2(x, y));
        pos = getParent().stageToLocalCoordinates(pos);
        // Subtracting the grab point keeps that point under the pointer, and 100 is added to lift
        // the stone above it. For example, a pointer at (500, 300) in the parent with touchPos
        // (80, 80) targets (420, 320), reached over 0.1 s. touchDown must have run first, or
        // touchPos is null.
        addAction(Actions.moveTo(
                pos.x - touchPos.x,
                pos.y - touchPos.y + 100,
                0.1f
        ));
    }

    public boolean isRemovable() {
        return isRemovable;
    }

    public boolean isActive() {
        return isActive;
    }
}
