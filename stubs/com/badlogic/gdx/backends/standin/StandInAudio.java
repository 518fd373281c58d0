// Stand-in backend's Audio (no audio device here): sounds and music play nothing but keep their state.
package com.badlogic.gdx.backends.standin;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

class StandInAudio implements Audio {
    @Override
    public Sound newSound(FileHandle file) {
        return new StandInSound();
    }

    @Override
    public Music newMusic(FileHandle file) {
        return new StandInMusic();
    }

    private static class StandInSound implements Sound {
        private long nextId;

        @Override
        public long play() {
            return nextId++;
        }

        @Override
        public long play(float volume) {
            return play();
        }

        @Override
        public long loop(float volume) {
            return play();
        }

        @Override
        public void stop() {
        }

        @Override
        public void dispose() {
        }
    }

    private static class StandInMusic implements Music {
        private boolean playing;
        private float volume = 1;

        @Override
        public void play() {
            playing = true;
        }

        @Override
        public void pause() {
            playing = false;
        }

        @Override
        public void stop() {
            playing = false;
        }

        @Override
        public void setLooping(boolean looping) {
            // nothing plays, so nothing ever ends or loops
        }

        @Override
        public void setVolume(float volume) {
            this.volume = volume;
        }

        @Override
        public float getVolume() {
            return volume;
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public void dispose() {
            playing = false;
        }
    }
}
