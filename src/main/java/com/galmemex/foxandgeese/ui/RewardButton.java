/*
 * Shows one icon button, 220 units square, and passes each tap to the home screen's rewarded ad.
 */
package com.galmemex.foxandgeese.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galmemex.foxandgeese.util.BBAssetManager;
import com.galmemex.foxandgeese.util.GameManager;

/**
 * Credits for watching a rewarded ad.
 */
public class RewardButton extends BBActor {

    public RewardButton() {
        BBButton button = setSize(addIconButton(BBAssetManager.BUTTON_NONE, "png/ui/reward"), 220);
        // Gives this actor the button's size, so its bounds and hit area match the icon it holds.
        copySize(button, this);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameManager.getI().getHomeScreen().playRewardedAd();
            }
        });
    }
}
