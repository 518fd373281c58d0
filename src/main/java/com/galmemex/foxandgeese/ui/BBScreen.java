package com.galmemex.foxandgeese.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.galmemex.foxandgeese.core.GameScreen;
import com.galmemex.foxandgeese.util.GameManager;

/**
 * A screen: a stage with the home or game screen and the online server's actor, whose timers
 * act there. The back key goes to the screen's onRootBack().
 */
public class BBScreen implements Screen {

    public static int HOME_SCREEN = 0;
    public static int GAME_SCREEN = 1;

    private Stage stage;
    private ScreenActor screenActor;

    public BBScreen(int key) {
        // The new screen is built before setScreen hides the old one, so the old screen's
        // listeners must go first: they must not hear the new screen's messages.
        GameManager.getI().getServer().clearServerListeners();
        GameManager.getI().getOnlineServerNew().clearServerListeners();
        stage = new Stage(GameManager.getI().getWorldWidth(), GameManager.getI().getWorldHeight()) {
            @Override
            public boolean keyDown(int keycode) {
                if (keycode == Input.Keys.BACK) {
                    screenActor.onRootBack();
                    return true;
                }
                return super.keyDown(keycode);
            }
        };
        screenActor = key == GAME_SCREEN ? new GameScreen() : new HomeScreen();
        stage.addActor(screenActor);
        stage.addActor(GameManager.getI().getOnlineServerNew().getActor());
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void render(float delta) {
        stage.act(delta);
        screenActor.onPauseAct(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
        dispose();
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}
