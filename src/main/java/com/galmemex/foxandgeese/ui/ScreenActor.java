package com.galmemex.foxandgeese.ui;

/**
 * The root actor of a screen, with the hooks the screen calls.
 */
public class ScreenActor extends BBActor {

    public static int HOME = 0;
    public static int GAME = 1;

    /**
     * The back key.
     */
    public void onRootBack() {
    }

    /**
     * Called every frame after the stage acted.
     */
    public void onPauseAct(float delta) {
    }
}
