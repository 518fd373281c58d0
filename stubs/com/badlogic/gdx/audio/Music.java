// Stand-in for libGDX's Music (no engine here): a streamed track.
package com.badlogic.gdx.audio;

public interface Music {
    void play();

    void pause();

    void stop();

    void setLooping(boolean looping);

    void setVolume(float volume);
}
