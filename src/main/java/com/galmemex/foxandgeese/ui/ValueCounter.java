package com.galmemex.foxandgeese.ui;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.galmemex.foxandgeese.util.BBAssetManager;
import com.galmemex.foxandgeese.util.GameManager;

/**
 * A number that counts from one value to another, with a suffix such as the credit sign.
 */
public class ValueCounter extends BBActor {

    private BBLabel label;
    private Action counting;

    public ValueCounter() {
        label = addLabel(BBAssetManager.FONT_L, "");
        copySize(label, this);
        setTouchableFalse();
    }

    public void applyValue(final int from, final int to, final String suffix, float seconds) {
        removeAction(counting);
        // Sized for the wider of both ends, so the counter keeps still in its table cell while it runs.
        show(Math.abs(from) > Math.abs(to) ? from : to, suffix);
        layout(label);
        copySize(label, this);
        show(from, suffix);
        counting = new TemporalAction(Math.max(seconds, 0), Interpolation.fade) {
            @Override
            protected void update(float percent) {
                show(percent >= 1 ? to : Math.round(from + (to - from) * percent), suffix);
            }
        };
        addAction(counting);
    }

    private void show(int value, String suffix) {
        label.setText(GameManager.getI().getFormatedNumber(value) + suffix);
    }
}
