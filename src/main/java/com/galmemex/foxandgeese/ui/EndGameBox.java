/*
 * Builds and animates the end-of-game panel and records the result. On the first fadeIn with a
 * GameLogic it compares the winning team key with the player's team to decide win, loss or tie,
 * then picks a sound, a title and a description key. It lays out avatars with a swinging medal,
 * then credit and elo counters. On the online server it takes before and after values from
 * OnlineServerNew, stores them in preferences, updates win and tie stats and sends an end_game
 * event; in PVC a win adds the stake to credits. Tapping out replaces the screen with the home
 * screen.
 */
package com.galmemex.foxandgeese.ui;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.galmemex.foxandgeese.core.GameLogic;
import com.galmemex.foxandgeese.util.BBAssetManager;
import com.galmemex.foxandgeese.util.BBLogger;
import com.galmemex.foxandgeese.util.ClientEvents;
import com.galmemex.foxandgeese.util.GameManager;
import com.galmemex.foxandgeese.util.JSONUtil;
import com.galmemex.foxandgeese.util.OnlineServerNew;
import com.galmemex.foxandgeese.util.Server;

import org.json.JSONObject;

public class EndGameBox extends Box {

    /**
     * Static, so it holds the last computed result across instances; the constructor resets it to
     * false and fadeIn recomputes it.
     */
    public static boolean isWin;
    private BBActor tableActor;
    private BBLabel title;
    private BBLabel description;
    private ValueCounter credits;
    private ValueCounter elo;
    /**
     * Guards the one-time layout, so a repeated fadeIn only replays the box's fade and adds no
     * second set of actors.
     */
    private boolean isInit = false;
    private Table table;
    private Avatar avatar1, avatar2;

    public EndGameBox() {
        super(Box.END_GAME_BOX);
        isWin = false;
        setSize(2048f, 1480f);
        // tableActor fills the whole box; the white image at alpha 0.1 gives it a faint backdrop,
        // and setTransparent and setFull fade this actor.
        tableActor = setSize(addActor(), getWidth(), getHeight());
        final Image image = tableActor.addImage("png/ui/white");
        image.setSize(getWidth(), getHeight());
        image.getColor().a = 0.1f;
    }

    @Override
    public void clickedFadeOut() {
        BBLogger.i("clickedFadeOut endgame");
        // Leaving the box swaps in a new home screen instead of just hiding the box.
        GameManager.getI().getGame().setScreen(new BBScreen(BBScreen.HOME_SCREEN));
    }

    /**
     * Expects gameLogic to already hold the winner and win mode; yourAvatar supplies the assets
     * for the avatar that is not the player's own. On the first call super.fadeIn runs twice, once
     * before the guard and once after the table is created.
     */
    public void fadeIn(GameLogic gameLogic, Avatar yourAvatar) {
        super.fadeIn();
        if (isInit) {
            return;
        }
        isInit = true;
        table = tableActor.addTable();
        super.fadeIn();
        BBLogger.i("fade in end game");
        int wonTeamKey = gameLogic.getWinTeamKey();
        int wonModeKey = gameLogic.getWinModeKey();
        isWin = false;

        // Any team key other than GEESE or FOX is treated as a tie.
        boolean isTie = !(wonTeamKey == GameLogic.GEESE || wonTeamKey == GameLogic.FOX);
        String subTitle = "";
        if (!isTie) {
            if (gameLogic.getWinTeamKey() == GameLogic.GEESE) {
                if (isMyGeese()) {
                    isWin = true;
                }
            } else {
                if (isMyFox()) {
                    isWin = true;
                }
            }
            // The key joins the team key and the mode key, so team 1 with mode 2 gives "win12".
            subTitle = "win" + gameLogic.getWinTeamKey() + wonModeKey;
        } else {
            // This tie key is replaced in the branch below, which also marks a disconnect as
            // "tie2".
            subTitle = "tie" + (gameLogic.getWinModeKey() == GameLogic.MODE_WIN_TIE_AGREE ? 1 : 0);
        }
        BBLogger.i("isMyGeese = " + isMyGeese());
        BBLogger.i("isMyFox = " + isMyFox());
        BBLogger.i("gameLogic.getWinTeamKey() = " + gameLogic.getWinTeamKey());
        BBLogger.i("isTie = " + isTie);
        BBLogger.i("descriptionTextKey = " + subTitle);
        // For a tie the title stays empty and only the description carries the result.
        title = addLabel(BBAssetManager.FONT_M, "");
        if (!isTie) {
            if (isWin) {
                GameManager.getI().getAssetManager().playSound("sounds/win.mp3", false, 0.2f);
                title.setText(GameManager.getI().getTranslator().getText("winTitle"));
            } else {
                GameManager.getI().getAssetManager().playSound("sounds/loose.mp3", false, 0.6f);
                title.setText(GameManager.getI().getTranslator().getText("looseTitle"));
            }
        } else {
            // disconnect -> 2, agreed tie -> 1, otherwise 0
            subTitle = "tie" + (gameLogic.getWinModeKey() == GameLogic.MODE_WIN_TIE_DISCONNECT ? 2 : (gameLogic.getWinModeKey() == GameLogic.MODE_WIN_TIE_AGREE ? 1 : 0));
        }
        description = addLabel(BBAssetManager.FONT_XM, "");
        description.setText(GameManager.getI().getTranslator().getText(subTitle));
        Table avatarTable = addTable();
        Image medal;
        if (!isTie) {
            // In a decisive game only one avatar is shown, the winner's: the player's own after a
            // win, otherwise the one built from yourAvatar.
            avatar1 = addBBActor(new Avatar(1.8f));
            avatar1.setFlag(false);
            avatarTable.add(avatar1);
            if (isWin) {
                avatar1.setMe();
            } else {
                avatar1.update(yourAvatar.getAvatarAssets(), null);
            }
            avatar1.setVisible(true);
            // The medal is centred on the avatar's right edge, 50 units up, and the sparkles sit
            // just right of its centre.
            medal = setActorPosition(avatar1.addImage("png/ui/medal_gold"), avatar1.getWidth(), 50, Align.center);
            setActorPosition(avatar1.addBBActor(new Sparkles()), avatar1.getWidthH() + 30, avatar1.getHeight() * 1f / 3f, Align.center);
        } else {
            // A tie shows both avatars side by side, with the silver medal and sparkles on the
            // left edge of the second.
            avatar1 = addBBActor(new Avatar(1.8f));
            avatar1.setFlag(false);
            avatar1.setMe();
            avatar2 = addBBActor(new Avatar(1.8f));
            avatar2.setFlag(false);
            avatar2.update(yourAvatar.getAvatarAssets(), null);
            medal = setActorPosition(avatar2.addImage("png/ui/medal_silver"), -10, 50, Align.center);
            avatarTable.add(avatar1).padRight(10);
            avatarTable.add(avatar2).padLeft(10);
            setActorPosition(avatar2.addBBActor(new Sparkles()), -10, avatar2.getHeight() * 1f / 3f, Align.center);
        }
        // With the origin at the middle of the width and three quarters of the height, the medal
        // swings between -10 and 10 degrees, 0.9 s each way, for as long as it is on stage.
        medal.setOrigin(medal.getWidth() / 2, medal.getHeight() * 3f / 4f);
        medal.addAction(Actions.forever(Actions.sequence(
                Actions.rotateTo(-10, 0.9f, Interpolation.fade),
                Actions.rotateTo(10, 0.9f, Interpolation.fade))));

        credits = addBBActor(new ValueCounter());
        elo = addBBActor(new ValueCounter());
        // elo is detached at once and returns to the stage only in the non-PVC layout below,
        // inside the nested table.
        elo.remove();
        if (GameManager.getI().getServer().getKey() == Server.ONLINE_NEW) {
            OnlineServerNew svr = GameManager.getI().getOnlineServerNew();
            int creditsNum;
            int eloNum;
            // A tie keeps the before values, so the counters animate from a value to itself and
            // show no change.
            if (isTie) {
                creditsNum = svr.getCreditBefore();
                eloNum = svr.getEloBefore();
            } else {
                creditsNum = svr.getCredit(isWin);
                eloNum = svr.getElo(isWin);
            }
            BBLogger.i("wekjewhr eloNum = " + eloNum);
            BBLogger.i("eiuwh svr.getCreditBefore() = " + svr.getCreditBefore() + ", creditsNum = " + creditsNum);
            if (credits != null)
                credits.applyValue(svr.getCreditBefore(), creditsNum, "\u00BD", 1.5f);
            if (elo != null)
                elo.applyValue(svr.getEloBefore(), eloNum, "\u00BC", 1.5f);

            // Preferences must be written here, because creditNow and eloNow in the event payload
            // below read them back.
            GameManager.getI().getPref().setCredits(creditsNum, "game_online");
            GameManager.getI().getPref().setElo(eloNum, "game_online");
            if (isWin) {
                GameManager.getI().getPref().setWonGames(GameManager.getI().getPref().getWonGames() + 1);
                BBLogger.event("WIN_ONLINE_TEAM_" + wonTeamKey);
            }
            // A tie caused by a disconnect is not counted as a tie game.
            if (isTie && gameLogic.getWinModeKey() != GameLogic.MODE_WIN_TIE_DISCONNECT) {
                GameManager.getI().getPref().setTieGames(GameManager.getI().getPref().getTieGames() + 1);
                BBLogger.event("WIN_ONLINE_TEAM_TIE");
            }
            // Only a timeout win increments the stored count; a timeout loss is just logged.
            if (GameManager.getI().getOnlineServerNew().isGameTimeOut()) {
                if (isWin) {
                    GameManager.getI().getPref().setWonTimeOut(GameManager.getI().getPref().getWonTimeOut() + 1);
                    BBLogger.event("TIME_OUT_WIN");
                } else {
                    BBLogger.event("TIME_OUT_LOSE");
                }
            }
            // info1 carries flat info_ fields, and info2 is nested into it as a JSON string.
            JSONObject info1 = new JSONObject();
            JSONObject info2 = new JSONObject();
            JSONUtil.put(info2, "opponent", GameManager.getI().getOnlineServerNew().getYourData().getUserId());
            JSONUtil.put(info2, "stake", GameManager.getI().getOnlineServerNew().getStake());
            JSONUtil.put(info2, "creditBefore", GameManager.getI().getOnlineServerNew().getCreditBefore());
            JSONUtil.put(info2, "eloBefore", GameManager.getI().getOnlineServerNew().getEloBefore());
            JSONUtil.put(info2, "creditNow", GameManager.getI().getPref().getCredits());
            JSONUtil.put(info2, "eloNow", GameManager.getI().getPref().getElo());

            JSONUtil.put(info1, "info_0", GameManager.getI().getOnlineServerNew().getYourData().getUserId());
            JSONUtil.put(info1, "info_1", GameManager.getI().getOnlineServerNew().getStake());
            JSONUtil.put(info1, "info_2", subTitle);
            JSONUtil.put(info1, "info_3", isWin);
            JSONUtil.put(info1, "info_4", isTie);
            JSONUtil.put(info1, "info", info2.toString());

            GameManager.getI().getOnlineServerNew().sendEvent(ClientEvents.end_game, info1);
            BBLogger.i("exit game");
        } else if (GameManager.getI().getServer().getKey() == Server.PVC) {
            if (isWin) {
                // A PVC win adds the stake to the stored credits, e.g. 100 + 20 = 120, animated
                // from 100. A loss leaves credits untouched and the counter gets no value.
                int creditsNum = GameManager.getI().getPref().getCredits() + GameManager.getI().getServer().getStake();
                credits.applyValue(GameManager.getI().getPref().getCredits(), creditsNum, "\u00BD", 1.5f);
                GameManager.getI().getPref().setCredits(creditsNum, "game_offline");
            }
        }
        if (GameManager.getI().getServer().getKey() == Server.PVC) {
            if (isWin) {
                BBLogger.event("WIN_PVC_" + GameManager.getI().getPref().getAiKey());
            } else {
                BBLogger.event("LOOSE_PVC_" + GameManager.getI().getPref().getAiKey());
            }
        }
        // Labels are wrapped to 900 units wide before the table measures them.
        layoutLabelWidth(title, 900f);
        layoutLabelWidth(description, 900f);
        table.add(avatarTable).row();
        table.add(title).padTop(50).row();
        table.add(description).row();
        if (GameManager.getI().getServer().getKey() == Server.PVC) {
            // PVC shows only credits; elsewhere the negative pads pull the credit and elo counters
            // 200 units toward each other.
            table.add(credits).padTop(60).row();
        } else {
            Table tab = new Table();
            tab.add(credits).padRight(-200);
            tab.add(elo).padLeft(-200);
            table.add(tab).padTop(60).row();
        }
        Image cloud = tableActor.addImage("png/ui/cloud");
        // Dividing by 0.2 scales the cloud five times; it is centred at height 680, sent behind
        // everything and made untouchable so it does not block clicks.
        cloud.setSize(cloud.getWidth() * 1f / 0.2f, cloud.getHeight() * 1f / 0.2f);
        cloud.setPosition(getWidthH(), 680f, Align.center);
        cloud.toBack();
        cloud.setTouchable(Touchable.disabled);
        // The table is raised again after the cloud so the result content is drawn above it.
        table.toFront();
        setToCenter(table);
        avatarTable.toFront();
    }

    public void setTransparent() {
        tableActor.fadeOut();
    }

    public void setFull() {
        tableActor.fadeIn();
    }

    /**
     * Each cell sits on its own row, so the total height is the sum of each actor's height plus
     * its top and bottom padding. table is null until the first fadeIn, so this must only be
     * called after it.
     */
    public float getTableHeight() {
        float height = 0;
        for (Cell cell : table.getCells()) {
            height += cell.getActorHeight() + cell.getPadBottom() + cell.getPadTop();
        }
        return height;
    }

    public void eyeButton(boolean isOn) {

    }

    /**
     * The player's team comes from the active server, not from GameLogic.
     */
    private boolean isMyFox() {
        return GameManager.getI().getServer().getMyTeamKey() == GameLogic.FOX;
    }

    public boolean isMyGeese() {
        return GameManager.getI().getServer().getMyTeamKey() == GameLogic.GEESE;
    }

}
