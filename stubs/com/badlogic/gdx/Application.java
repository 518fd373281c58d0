// Stand-in for libGDX's Application (no engine here): posting work to the loop, exit, preferences.
package com.badlogic.gdx;

public interface Application {
    void postRunnable(Runnable r);

    void exit();

    Preferences getPreferences(String name);
}
