package com.galmemex.foxandgeese.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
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
        dimmer.getColor().a = 0.6f;
        Image panel = setPositionCenter(setSize(addImage("png/ui/box_white"), 1400, 700));
        setActorPosition(addLabel(BBAssetManager.FONT_L, GameManager.getI().getTranslator().getText("chooseTeamTitle")), getWidthH(), panel.getTop() - 40, Align.top);
        addChoice("teamFox", FOX, -440);
        addChoice("teamGeese", GEESE, 0);
        addChoice("teamRandom", RANDOM, 440);
    }

    private void addChoice(String textKey, final int teamKey, float dx) {
        BBButton button = setSize(addTextButton(BBAssetManager.FONT_M, GameManager.getI().getTranslator().getText(textKey)), 400, 300);
        setActorPosition(button, getWidthH() + dx, getHeightH() - 60, Align.center);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                BBLogger.i("choose team " + teamKey);
                GameManager.getI().getPref().setOfflineTeamKey(teamKey);
                TEAM_KEY = teamKey;
                fadeOut();
                GameManager.getI().getHomeScreen().startOfflineGame();
            }
        });
    }
}
