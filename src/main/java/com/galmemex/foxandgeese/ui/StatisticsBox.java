/*
 * Lays out a panel with an avatar and five captioned number rows once, then fills it from a
 * StatisticsData each time show runs. fadeInMe reads the player's own data from Pref and fadeInYou
 * reads the opponent's from the online server. Both take the same path through show.
 */
package com.galmemex.foxandgeese.ui;

import com.badlogic.gdx.utils.Align;
import com.galmemex.foxandgeese.util.BBAssetManager;
import com.galmemex.foxandgeese.util.GameManager;
import com.galmemex.foxandgeese.util.StatisticsData;

/**
 * One player's figure, name and numbers: mine from the saved preferences, or the opponent's.
 */
public class StatisticsBox extends Box {

    /**
     * This order must match the numbers array in show, row by row.
     */
    private static String[] CAPTIONS = {"statsElo", "statsCredits", "statsWon", "statsTie", "statsTimeOut"};

    private Avatar avatar;
    private BBLabel[] values = new BBLabel[CAPTIONS.length];

    public StatisticsBox() {
        super(Box.STATISTICS);
        addPanel(1500, "");
        avatar = setActorPosition(addBBActor(new Avatar(1f)), getWidthH(), panel.getTop() - 220, Align.top);
        avatar.setTouchableFalse();
        float y = avatar.getY() - 80;
        // Rows fall 130 apart, starting 80 below the avatar.
        for (int i = 0; i < CAPTIONS.length; i++, y -= 130) {
            BBLabel caption = layout(addLabel(BBAssetManager.FONT_S, getText(CAPTIONS[i])));
            setActorPosition(caption, panel.getX() + 80, y, Align.topLeft);
            values[i] = setActorPosition(addLabel(BBAssetManager.FONT_S, ""), panel.getRight() - 80, y, Align.topRight);
        }
    }

    /**
     * My own saved statistics.
     */
    public void fadeInMe() {
        show(GameManager.getI().getPref().getStatisticsData());
    }

    /**
     * The opponent's statistics, as the server sent them at the start of the game.
     */
    public void fadeInYou() {
        show(GameManager.getI().getOnlineServerNew().getYourData());
    }

    private void show(StatisticsData data) {
        setTitle(data.getName());
        avatar.update(data);
        int[] numbers = {data.getElo(), data.getCredits(), data.getWonGames(), data.getTieGames(), data.getWonTimeOut()};
        for (int i = 0; i < values.length; i++) {
            // The old top is saved because layout resizes the label to its new text; anchoring at
            // topRight again keeps it right-aligned on its row.
            float top = values[i].getTop();
            layout(values[i].setText(GameManager.getI().getFormatedNumber(numbers[i])));
            values[i].setPosition(panel.getRight() - 80, top, Align.topRight);
        }
        fadeIn();
    }
}
