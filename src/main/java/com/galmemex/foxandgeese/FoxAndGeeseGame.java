/*
 * Sets up the shared GameManager with this game and the platform's listener, then opens the home
 * screen. pause() records the wall-clock time so that resume() can report the gap. When the game
 * screen is current it receives that gap in seconds; otherwise the home screen gets a plain resume
 * call.
 */
package com.galmemex.foxandgeese;

import com.badlogic.gdx.Game;
import com.galmemex.foxandgeese.ui.BBScreen;
import com.galmemex.foxandgeese.util.GameListener;
import com.galmemex.foxandgeese.util.GameManager;

/**
 * The start: made by the platform's launcher with its GameListener.
 */
public class FoxAndGeeseGame extends Game {

    private GameListener gameListener;
    private long pauseTime;

    public FoxAndGeeseGame(GameListener gameListener) {
        this.gameListener = gameListener;
    }

    @Override
    public void create() {
        // This must run before the screen is built, because BBScreen's constructor already reads
        // the servers and the world size from GameManager.
        GameManager.getI().init(this, gameListener);
        setScreen(new BBScreen(BBScreen.HOME_SCREEN));
    }

    @Override
    public void pause() {
        super.pause();
        pauseTime = System.currentTimeMillis();
    }

    /**
     * The screen hears how long the game was away.
     */
    @Override
    public void resume() {
        super.resume();
        // Converts milliseconds to seconds; a 2500 ms pause gives 2.5.
        float delta = (System.currentTimeMillis() - pauseTime) / 1000f;
        if (GameManager.getI().getUIScreen() == GameManager.getI().getGameScreenActor()) {
            GameManager.getI().getGameScreenActor().onResume(delta);
        } else {
            GameManager.getI().getHomeScreen().onResume();
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        GameManager.getI().dispose();
    }
}
