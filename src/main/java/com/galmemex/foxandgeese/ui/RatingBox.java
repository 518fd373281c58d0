package com.galmemex.foxandgeese.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.galmemex.foxandgeese.util.BBAssetManager;
import com.galmemex.foxandgeese.util.BBLogger;
import com.galmemex.foxandgeese.util.GameManager;

/**
 * Asks for a store rating after a win; once the store was opened it is not asked again.
 */
public class RatingBox extends Box {

    public RatingBox() {
        super(Box.RATING);
        dimmer.getColor().a = 0.6f;
        Image panel = setPositionCenter(setSize(addImage("png/ui/box_white"), 1400, 800));
        BBLabel title = setActorPosition(addLabel(BBAssetManager.FONT_L, getText("ratingTitle")), getWidthH(), panel.getTop() - 40, Align.top);
        setActorPosition(layoutLabelWidth(addLabel(BBAssetManager.FONT_S, getText("ratingBody")), panel.getWidth() - 100), getWidthH(), title.getY() - 20, Align.top);
        addAnswer("ratingYes", BBAssetManager.BUTTON_GREEN, -260, panel.getY() + 40, true);
        addAnswer("ratingNo", BBAssetManager.BUTTON_RED, 260, panel.getY() + 40, false);
    }

    private String getText(String key) {
        return GameManager.getI().getTranslator().getText(key);
    }

    private void addAnswer(String textKey, int style, float dx, float y, final boolean yes) {
        BBButton button = setSize(addTextButton(BBAssetManager.FONT_M, style, getText(textKey)), 440, 150);
        setActorPosition(button, getWidthH() + dx, y, Align.bottom);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                BBLogger.event(yes ? "RATING_YES" : "RATING_NO");
                if (yes) {
                    GameManager.getI().getPref().setSentToStore(true);
                    GameManager.getI().getGameListener().openStorePage();
                }
                fadeOut();
            }
        });
    }
}
