/*
 * A box that centres a fallback ad image over a dimmer and lays translated text across the image's
 * lower part. A tap on the image or the dimmer closes it through clickedFadeOut; tryShowAd logs an
 * event and fades it in.
 */
package com.galmemex.foxandgeese.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.galmemex.foxandgeese.util.BBAssetManager;
import com.galmemex.foxandgeese.util.BBLogger;
import com.galmemex.foxandgeese.util.GameManager;

/**
 * The in-house ad, shown when the ad service has none; any tap closes it.
 */
public class AdActor extends Box {

    public AdActor() {
        super(Box.AD);
        // Darker than the 0.6 that panel boxes get from addBackgroundFadeOutAndDimmer.
        dimmer.getColor().a = 0.8f;
        Image ad = setPositionCenter(addImage("png/ui/house_ad"));
        ad.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickedFadeOut();
            }
        });
        // The text wraps 50 inside each side of the image. It takes no touches, so a tap on it
        // falls through to the image below.
        BBLabel text = disableTouch(layoutLabelWidth(addLabel(BBAssetManager.FONT_M, GameManager.getI().getTranslator().getText("houseAdText")), ad.getWidth() - 100));
        // Centred horizontally, with its bottom edge 80 above the image's bottom.
        setActorPosition(text, getWidthH(), ad.getY() + 80, Align.bottom);
    }

    public void tryShowAd() {
        BBLogger.event("HOUSE_AD_SHOWN");
        fadeIn();
    }
}
