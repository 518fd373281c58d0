/*
 * Stores the chosen opponent key in preferences and then branches. A human opponent starts a local
 * game at once; the computer opens the AI strength box instead.
 */
package com.galmemex.foxandgeese.ui;

import com.galmemex.foxandgeese.util.BBAssetManager;
import com.galmemex.foxandgeese.util.BBLogger;
import com.galmemex.foxandgeese.util.GameManager;

/**
 * Training: a second player on this device, or the computer (then its strength and my team).
 */
public class ChooseOpponentBox extends Box {

    /**
     * The choice keys passed to onChoice and saved as the opponent key.
     */
    public static int HUMAN = 0, COMPUTER = 1;

    public ChooseOpponentBox() {
        super(Box.CHOOSE_OPPONENT);
        addPanel(700, "chooseOpponentTitle");
        addChoice("chooseHuman", BBAssetManager.BUTTON_GREEN, 580, -320, HUMAN);
        addChoice("chooseComputer", BBAssetManager.BUTTON_GREEN, 580, 320, COMPUTER);
    }

    @Override
    protected void onChoice(int opponentKey) {
        BBLogger.i("choose opponent " + opponentKey);
        GameManager.getI().getPref().setOpponentKey(opponentKey);
        // Only HUMAN starts a game here; any other key opens the strength box.
        if (opponentKey == HUMAN) {
            GameManager.getI().getHomeScreen().startOfflineGame();
        } else {
            GameManager.getI().getHomeScreen().getAiStrengthBox().fadeIn();
        }
    }
}
