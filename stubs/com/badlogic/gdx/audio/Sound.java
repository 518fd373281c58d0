// Stand-in for libGDX's Sound (no engine here).
package com.badlogic.gdx.audio;

public interface Sound {
    long play(float volume);

    long loop(float volume);
}
