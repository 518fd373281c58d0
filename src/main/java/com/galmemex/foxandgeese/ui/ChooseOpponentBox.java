package com.galmemex.foxandgeese.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.galmemex.foxandgeese.util.BBAssetManager;
import com.galmemex.foxandgeese.util.BBLogger;
import com.galmemex.foxandgeese.util.GameManager;

/**
 * Training: a second player on this device, or the computer (then its strength and my team).
 */
public class ChooseOpponentBox extends Box {

    public static int HUMAN = 0, COMPUTER = 1;

    public ChooseOpponentBox() {
        super(Box.CHOOSE_OPPONENT);
        dimmer.getColor().a = 0.6f;
        Image panel = setPositionCenter(setSize(addImage("png/ui/box_white"), 1400, 700));
        setActorPosition(addLabel(BBAssetManager.FONT_L, GameManager.getI().getTranslator().getText("chooseOpponentTitle")), getWidthH(), panel.getTop() - 40, Align.top);
        addChoice("chooseHuman", HUMAN, -320);
        addChoice("chooseComputer", COMPUTER, 320);
    }

    private void addChoice(String textKey, final int opponentKey, float dx) {
        BBButton button = setSize(addTextButton(BBAssetManager.FONT_M, GameManager.getI().getTranslator().getText(textKey)), 580, 300);
        setActorPosition(button, getWidthH() + dx, getHeightH() - 60, Align.center);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                BBLogger.i("choose opponent " + opponentKey);
                GameManager.getI().getPref().setOpponentKey(opponentKey);
                fadeOut();
                if (opponentKey == HUMAN) {
                    GameManager.getI().getHomeScreen().startOfflineGame();
                } else {
                    GameManager.getI().getHomeScreen().getAiStrengthBox().fadeIn();
                }
            }
        });
    }
}
