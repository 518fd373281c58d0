// Stand-in backend's Audio (no audio device here): sounds play nothing; music plays nothing but
// prints when it starts, pauses or stops, so the music setting can be seen to work.
package com.badlogic.gdx.backends.standin;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

class StandInAudio implements Audio {
    @Override
    public Sound newSound(FileHandle file) {
        return new Sound() {
            @Override
            public long play(float volume) {
                return 0;
            }

            @Override
            public long loop(float volume) {
                return 0;
            }
        };
    }

    @Override
    public Music newMusic(final FileHandle file) {
        return new Music() {
            @Override
            public void play() {
                System.out.println("music play " + file.path());
            }

            @Override
            public void pause() {
                System.out.println("music pause");
            }

            @Override
            public void stop() {
                System.out.println("music stop");
            }

            @Override
            public void setLooping(boolean looping) {
            }

            @Override
            public void setVolume(float volume) {
            }
        };
    }
}
