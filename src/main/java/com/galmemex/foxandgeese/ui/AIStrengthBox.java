/*
 * A choice box with three strength buttons. A tap closes the box, stores key 0, 1 or 2 in the
 * preferences and then opens the home screen's team choice.
 */
package com.galmemex.foxandgeese.ui;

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
        addPanel(700, "aiStrengthTitle");
        // The three 400-wide buttons are centred at -440, 0 and 440 from the middle, which leaves
        // a 40 gap between each pair.
        addChoice("aiEasy", BBAssetManager.BUTTON_GREEN_LIGHT, 400, -440, AI_EASY);
        addChoice("aiMedium", BBAssetManager.BUTTON_GREEN, 400, 0, AI_MEDIUM);
        addChoice("aiHard", BBAssetManager.BUTTON_RED, 400, 440, AI_HARD);
    }

    @Override
    protected void onChoice(int aiKey) {
        BBLogger.i("choose ai " + aiKey);
        GameManager.getI().getPref().setAiKey(aiKey);
        GameManager.getI().getHomeScreen().getChooseTeamBox().fadeIn();
    }
}
