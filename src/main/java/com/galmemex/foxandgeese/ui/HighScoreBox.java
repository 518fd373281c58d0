/*
 * Renders the leaderboard held by the server object. update rebuilds the rows from getLeaderBoard
 * at construction, on each get_scores message, and in fadeIn right after the list is cleared. A
 * null list shows only the status label, reading loading or no connection depending on
 * hasInternet.
 */
package com.galmemex.foxandgeese.ui;

import com.badlogic.gdx.utils.Align;
import com.galmemex.foxandgeese.util.BBAssetManager;
import com.galmemex.foxandgeese.util.GameManager;
import com.galmemex.foxandgeese.util.Messages;
import com.galmemex.foxandgeese.util.OnlineServerNew;
import com.galmemex.foxandgeese.util.ServerListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The leaderboard the server sends, and my rank.
 */
public class HighScoreBox extends Box {

    /**
     * At most ten rows are drawn, however many the server sends.
     */
    private static int MAX_ROWS = 10;

    private BBActor rows;
    private BBLabel status, myRank;

    public HighScoreBox() {
        super(Box.HIGH_SCORE);
        addPanel(1700, "highScoreTitle");
        rows = disableTouch(addActor());
        status = disableTouch(addLabel(BBAssetManager.FONT_M, ""));
        myRank = disableTouch(addLabel(BBAssetManager.FONT_M, ""));
        myRank.setColor(GameManager.getI().getBlue());
        GameManager.getI().getOnlineServerNew().addServerListener(new ServerListener() {
            @Override
            public void onDataReceive(String message, JSONObject data) {
                if (message.equals(Messages.get_scores)) {
                    update();
                }
            }
        });
        update();
    }

    /**
     * Asks for a fresh list each time it opens.
     */
    @Override
    public void fadeIn() {
        // update runs after the clear, and the listener redraws when get_scores arrives.
        GameManager.getI().getOnlineServerNew().clearLeaderBoard();
        update();
        super.fadeIn();
    }

    private void update() {
        OnlineServerNew server = GameManager.getI().getOnlineServerNew();
        JSONArray leaderBoard = server.getLeaderBoard();
        rows.clearChildren();
        status.setVisible(leaderBoard == null);
        // The rank line is hidden while the list is missing or when the rank is -1.
        myRank.setVisible(leaderBoard != null && server.getMyRank() != -1);
        if (leaderBoard == null) {
            setActorPosition(layout(status.setText(getText(server.hasInternet() ? "loading" : "noConnection"))), getWidthH(), getHeightH(), Align.center);
            return;
        }
        // The first row sits 260 below the panel top, with rows 110 apart, so the tenth is 260 +
        // 990 below the top.
        float top = panel.getTop() - 260;
        for (int i = 0; i < Math.min(leaderBoard.length(), MAX_ROWS); i++) {
            JSONObject score = leaderBoard.optJSONObject(i);
            // An entry that isn't an object is skipped but keeps its slot, leaving an empty row.
            if (score == null) {
                continue;
            }
            float y = top - i * 110;
            // The rank falls back to position + 1, so index 0 gives "1."; a missing name is empty
            // and a missing elo shows 0.
            setActorPosition(rows.addLabel(BBAssetManager.FONT_S, score.optInt("rank", i + 1) + ". " + score.optString("name", "")), panel.getX() + 60, y, Align.topLeft);
            setActorPosition(rows.addLabel(BBAssetManager.FONT_S, score.optInt("elo") + "\u00BC"), panel.getRight() - 60, y, Align.topRight);
        }
        setActorPosition(layout(myRank.setText(getText("myRank") + ": " + server.getMyRank())), getWidthH(), panel.getY() + 60, Align.bottom);
    }
}
