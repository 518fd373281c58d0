// Stand-in for libGDX's Sound (no engine here): a short effect.
package com.badlogic.gdx.audio;

public interface Sound {
    long play();

    long play(float volume);

    long loop(float volume);

    void stop();

    void dispose();
}
