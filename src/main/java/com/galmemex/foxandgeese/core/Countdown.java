/*
 * Runs a seconds countdown while enabled and shows the remaining whole seconds in a label only
 * once they fall below a visible threshold. Each onPauseAct call subtracts the frame delta from
 * the time. penaltyTimer and rewardTimer rescale the starting time, which takes effect at the next
 * restartTimer or restart. When the time first drops below zero, the game screen actor is told
 * once through onCountDownEnd.
 */
package com.galmemex.foxandgeese.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galmemex.foxandgeese.ui.BBActor;
import com.galmemex.foxandgeese.ui.BBLabel;
import com.galmemex.foxandgeese.util.BBAssetManager;
import com.galmemex.foxandgeese.util.BBLogger;
import com.galmemex.foxandgeese.util.GameManager;

public class Countdown extends BBActor {
    private int defaultInitVisibleTime = 9;

    private float initTime;
    private float initVisibleTime;
    private float time;
    private int showTime;
    private boolean isEnabled;
    private boolean wasNotified;

    private BBLabel label;

    public Countdown() {
        label = layout(addLabel(BBAssetManager.FONT_COUNTDOWN, "9"));

        label.setFontColor(new Color(0.9f, 0.9f, 0.9f, 1f));
        copySize(label, this);

        restartTimer();
        resetInitTime();
        initVisibleTime = defaultInitVisibleTime;
        wasNotified = false;

        disableCountdown();

        setTouchable(Touchable.disabled);
    }

    private void resetInitTime() {
        initTime = GameManager.getI().getCountDownTime();
    }

    public void penaltyTimer() {
        // Cuts the start to 60% with a floor of 10 seconds: 30 becomes 18, and 12 becomes 10
        // because 7.2 rounds to 7. The visible threshold stays one below the start, at most 9.
        initTime = Math.max(Math.round(initTime * 0.6f), 10);
        initVisibleTime = Math.min(initTime - 1, defaultInitVisibleTime);

        BBLogger.i("penaltyTimer = " + initTime);
    }

    public void rewardTimer() {
        // Raises the start by 60%, capped at the configured countdown time, so 18 becomes 29 if
        // the cap allows.
        initTime = Math.min(Math.round(initTime * 1.6f), GameManager.getI().getCountDownTime());
        initVisibleTime = Math.min(initTime - 1, defaultInitVisibleTime);

        BBLogger.i("rewardTimer = " + initTime);
    }

    public void restart() {
        restartTimer();
        enableCountdown();
    }

    public void restartTimer() {
        time = initTime;
        showTime = (int) time;
        // Clearing the flag lets the end notification fire again after a restart.
        wasNotified = false;

        updateLabel();
    }

    public void onPauseAct(float delta) {
        super.act(delta);

        if (isEnabled) {
            time -= delta;
            // A time of 0.5 gives 1, while -0.5 gives 0, so the count changes just as the time
            // goes negative.
            int timer = (int) (time + 1);

            if (timer != showTime) {
                showTime = timer;
                updateLabel();

                // Vibrates when the display reaches the visible threshold.
                if (showTime == (int) initVisibleTime) {
                    if (GameManager.getI().getPref().isVibration()) {
                        Gdx.input.vibrate(1000);
                    }
                }

                if (time < 0 && !wasNotified) {
                    wasNotified = true;
                    GameManager.getI().getGameScreenActor().onCountDownEnd();
                }
            }
        }
    }

    public void disableCountdown() {
        BBLogger.i("disableCountdown");
        this.setVisible(false);
        isEnabled = false;
    }

    public void enableCountdown() {
        BBLogger.i("enableCountdown");
        this.setVisible(true);
        isEnabled = true;
    }

    public void updateLabel() {
        label.setText("" + showTime);
        // Shown only below the threshold and until the count turns negative.
        label.setVisible(initVisibleTime > time && showTime >= 0);
    }
}
