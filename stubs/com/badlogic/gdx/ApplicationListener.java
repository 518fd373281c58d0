// Stand-in for libGDX's ApplicationListener (no engine here): the application's life cycle.
package com.badlogic.gdx;

public interface ApplicationListener {
    void create();

    void resize(int width, int height);

    void render();

    void pause();

    void resume();

    void dispose();
}
