package com.galmemex.foxandgeese.ui;

import com.galmemex.foxandgeese.core.GameLogic;
import com.galmemex.foxandgeese.util.BBAssetManager;
import com.galmemex.foxandgeese.util.BBLogger;
import com.galmemex.foxandgeese.util.GameManager;

/**
 * My team against the computer, then the game starts.
 */
public class ChooseTeamBox extends Box {

    public static int RANDOM = 0;
    public static int GEESE = GameLogic.GEESE, FOX = GameLogic.FOX;
    /**
     * The chosen team; Server.updateMyTeamKey() reads it when an offline game starts.
     */
    public static int TEAM_KEY = RANDOM;

    public ChooseTeamBox() {
        super(Box.CHOOSE_TEAM);
        // A rebuilt home screen keeps the saved team, so "play again" plays the same side.
        TEAM_KEY = GameManager.getI().getPref().getOfflineTeamKey();
        addPanel(700, "chooseTeamTitle");
        addChoice("teamFox", BBAssetManager.BUTTON_GREEN, 400, -440, FOX);
        addChoice("teamGeese", BBAssetManager.BUTTON_GREEN, 400, 0, GEESE);
        addChoice("teamRandom", BBAssetManager.BUTTON_GREEN, 400, 440, RANDOM);
    }

    @Override
    protected void onChoice(int teamKey) {
        BBLogger.i("choose team " + teamKey);
        GameManager.getI().getPref().setOfflineTeamKey(teamKey);
        TEAM_KEY = teamKey;
        GameManager.getI().getHomeScreen().startOfflineGame();
    }
}
