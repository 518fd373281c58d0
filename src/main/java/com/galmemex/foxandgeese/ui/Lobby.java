/*
 * Runs the search for an online game. Play compares saved credits with the stake for the saved
 * stake key, asks the server to find a game, and swaps the play button for the searching group.
 * Cancel, or closing through clickedFadeOut mid-search, calls cancelFindGame and swaps back. A
 * start_game message clears the flag, sets the server key to ONLINE_NEW and switches to a new game
 * screen. A repeating one-second action keeps the online count and stake labels current.
 */
package com.galmemex.foxandgeese.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.galmemex.foxandgeese.actions.RepeatAction;
import com.galmemex.foxandgeese.util.BBAssetManager;
import com.galmemex.foxandgeese.util.BBLogger;
import com.galmemex.foxandgeese.util.GameManager;
import com.galmemex.foxandgeese.util.Loading;
import com.galmemex.foxandgeese.util.Messages;
import com.galmemex.foxandgeese.util.OnlineServerNew;
import com.galmemex.foxandgeese.util.Server;
import com.galmemex.foxandgeese.util.ServerListener;

import org.json.JSONObject;

/**
 * The online entry: players online, the stake, and the search for an opponent.
 */
public class Lobby extends Box {

    private BBLabel onlineUsers, stake;
    private BBButton play;
    private BBActor searching;
    /**
     * True from play until cancel or start_game; clickedFadeOut reads it to decide whether the
     * server must be told.
     */
    private boolean isSearching = false;

    public Lobby() {
        super(Box.LOBBY);
        addPanel(1000, "lobbyTitle");
        onlineUsers = addLabel(BBAssetManager.FONT_M, "");
        stake = addLabel(BBAssetManager.FONT_M, "");

        play = setActorPosition(setSize(addTextButton(BBAssetManager.FONT_M, getText("lobbyPlay")), 600, 200), getWidthH(), panel.getY() + 250, Align.center);
        play.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Credits equal to the stake are enough: 100 against a stake of 100 searches,
                // while 99 opens the no-credit box.
                if (GameManager.getI().getPref().getCredits() < getStake()) {
                    GameManager.getI().getHomeScreen().getNoCreditBox().fadeIn();
                    return;
                }
                BBLogger.i("lobby find game, stake " + getStake());
                GameManager.getI().getOnlineServerNew().findGame();
                setSearching(true);
            }
        });

        // Unsized at the box's origin, so only its children take touches.
        searching = addActor();
        // The loader at 430, the label at 300 and cancel at 130 overlap the play button's area at
        // 250, which is why only one of them shows.
        setActorPosition(searching.addBBActor(new Loading(1)), getWidthH(), panel.getY() + 430, Align.center);
        setActorPosition(searching.addLabel(BBAssetManager.FONT_S, getText("lobbySearching")), getWidthH(), panel.getY() + 300, Align.center);
        BBButton cancel = setSize(searching.addTextButton(BBAssetManager.FONT_M, BBAssetManager.BUTTON_RED, getText("lobbyCancel")), 440, 150);
        setActorPosition(cancel, getWidthH(), panel.getY() + 130, Align.center);
        cancel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                cancelSearch();
            }
        });
        // The lobby opens in the idle state.
        setSearching(false);

        GameManager.getI().getOnlineServerNew().addServerListener(new ServerListener() {
            @Override
            public void onDataReceive(String message, JSONObject data) {
                // The server took the stake at pairing, so its game is played even if the search
                // was cancelled on the way.
                if (message.equals(Messages.start_game)) {
                    BBLogger.i("lobby start_game");
                    isSearching = false;
                    // The server key is set before the game screen is built.
                    GameManager.getI().setServerKey(Server.ONLINE_NEW);
                    GameManager.getI().getGame().setScreen(new BBScreen(BBScreen.GAME_SCREEN));
                }
            }
        });

        // BBActor's fades leave this action alone, so the count keeps up while the lobby shows.
        addAction(new RepeatAction(1) {
            @Override
            public void run() {
                update();
            }
        });
    }

    private int getStake() {
        // The stake is looked up by the saved stake key, so changing that key changes both the
        // label and the credit check.
        return GameManager.getI().getStakes().get(GameManager.getI().getPref().getStakeKey());
    }

    private void update() {
        OnlineServerNew server = GameManager.getI().getOnlineServerNew();
        // Like the home screen's badge: the count leaves me out.
        String users = !server.hasInternet() ? getText("noConnection")
                : getText("lobbyOnline") + ": " + (server.getOnlineUserCount() == -1 ? "-" : "" + Math.max(server.getOnlineUserCount() - 1, 0));
        // The server's count minus one, never below 0, with -1 shown as "-": 5 shows 4, and 0
        // shows 0.
        setActorPosition(layout(onlineUsers.setText(users)), getWidthH(), getHeightH() + 250, Align.center);
        // Laid out again each second, so the centred text keeps up as its width changes.
        setActorPosition(layout(stake.setText(getText("lobbyStake") + ": " + GameManager.getI().getFormatedNumber(getStake()) + "\u00BD")), getWidthH(), getHeightH() + 100, Align.center);
    }

    private void setSearching(boolean isSearching) {
        this.isSearching = isSearching;
        searching.setVisible(isSearching);
        // Exactly one of the play button and the searching group is visible at a time.
        play.setVisible(!isSearching);
    }

    private void cancelSearch() {
        BBLogger.i("lobby cancel find game");
        GameManager.getI().getOnlineServerNew().cancelFindGame();
        // The server is told before the play button comes back.
        setSearching(false);
    }

    /**
     * Leaving the lobby ends the search.
     */
    @Override
    public void clickedFadeOut() {
        // An idle lobby closes without sending a cancel.
        if (isSearching) {
            cancelSearch();
        }
        super.clickedFadeOut();
    }
}
