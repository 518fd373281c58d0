// Stand-in for the platform's launcher: runs the game in the stand-in backend.
package com.galmemex.foxandgeese.desktop;

import com.badlogic.gdx.backends.standin.StandInApplication;
import com.galmemex.foxandgeese.FoxAndGeeseGame;

/**
 * Stand-in for the platform's launcher: runs the game in the stand-in backend, driven by the
 * commands typed on standard input (tap X Y, back, type TEXT, look, quit).
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        new StandInApplication(new FoxAndGeeseGame(new DesktopPlatform())).run();
        System.exit(0);
    }
}
