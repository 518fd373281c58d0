package com.galmemex.foxandgeese.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.galmemex.foxandgeese.util.BBAssetManager;
import com.galmemex.foxandgeese.util.BBLogger;
import com.galmemex.foxandgeese.util.GameManager;

/**
 * The computer's strength; the AI reads the saved key. Then my team.
 */
public class AIStrengthBox extends Box {

    public static int AI_EASY = 0, AI_MEDIUM = 1, AI_HARD = 2;

    public AIStrengthBox() {
        super(Box.AI_STRENGTH);
        dimmer.getColor().a = 0.6f;
        Image panel = setPositionCenter(setSize(addImage("png/ui/box_white"), 1400, 700));
        setActorPosition(addLabel(BBAssetManager.FONT_L, GameManager.getI().getTranslator().getText("aiStrengthTitle")), getWidthH(), panel.getTop() - 40, Align.top);
        addChoice("aiEasy", AI_EASY, BBAssetManager.BUTTON_GREEN_LIGHT, -440);
        addChoice("aiMedium", AI_MEDIUM, BBAssetManager.BUTTON_GREEN, 0);
        addChoice("aiHard", AI_HARD, BBAssetManager.BUTTON_RED, 440);
    }

    private void addChoice(String textKey, final int aiKey, int style, float dx) {
        BBButton button = setSize(addTextButton(BBAssetManager.FONT_M, style, GameManager.getI().getTranslator().getText(textKey)), 400, 300);
        setActorPosition(button, getWidthH() + dx, getHeightH() - 60, Align.center);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                BBLogger.i("choose ai " + aiKey);
                GameManager.getI().getPref().setAiKey(aiKey);
                fadeOut();
                GameManager.getI().getHomeScreen().getChooseTeamBox().fadeIn();
            }
        });
    }
}
