/*
 * Loads each asset on its first request and keeps it in a map keyed by name, path or font key, so
 * later calls return the same object. Font keys index FONT_SCALES and style keys index
 * STYLE_IMAGES, so both sets of keys must stay in step with those arrays. The single music track
 * is also made lazily, and updateMusic and resumeMusic check the music setting in Pref before
 * playing.
 */
package com.galmemex.foxandgeese.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

/**
 * Textures, fonts, button and box styles, sounds and music, each loaded once.
 */
public class BBAssetManager {

    public static int FONT_S = 0, FONT_XM = 1, FONT_M = 2, FONT_L = 3, FONT_COUNTDOWN = 4;
    private static float[] FONT_SCALES = {2f, 3f, 3.5f, 4f, 8f};

    public static int BUTTON_NONE = 0, BUTTON_GREEN = 1, BUTTON_RED = 2, BUTTON_LIGHT_BLUE = 3,
            BUTTON_GREEN_LIGHT = 4, BUTTON_ROUND_EDGES = 5, BUTTON_GREY = 6;
    /**
     * Box styles continue the button numbering after 6; BOX_NONE shares index 0, which draws
     * nothing.
     */
    public static int BOX_NONE = 0, BOX_LIGHT_GREY = 7, BOX_WHITE = 8;
    private static String[] STYLE_IMAGES = {null, "png/ui/button_green", "png/ui/button_red",
            "png/ui/button_light_blue", "png/ui/button_green_light", "png/ui/button_round_edges",
            "png/ui/button_grey", "png/ui/box_light_grey", "png/ui/box_white"};

    public static float BUTTON_SIZE_M = 200;

    private HashMap<String, Texture> textures = new HashMap<>();
    private HashMap<Integer, BitmapFont> fonts = new HashMap<>();
    private HashMap<String, Sound> sounds = new HashMap<>();
    private Music music;

    /**
     * "png/ui/back" is png/ui/back.png, "jpg/bg_home" is jpg/bg_home.jpg.
     */
    public Texture getTexture(String name) {
        Texture texture = textures.get(name);
        if (texture == null) {
            // Only names under jpg/ get .jpg; every other name is read as .png.
            texture = new Texture(Gdx.files.internal(name + (name.startsWith("jpg/") ? ".jpg" : ".png")));
            textures.put(name, texture);
        }
        return texture;
    }

    public TextureRegion getRegion(String name) {
        // A new region on each call, all over the one cached texture.
        return new TextureRegion(getTexture(name));
    }

    /**
     * The image of a button or box style; null for the styles that draw nothing.
     */
    public String getStyleImage(int style) {
        return STYLE_IMAGES[style];
    }

    public BitmapFont getFont(int fontKey) {
        BitmapFont font = fonts.get(fontKey);
        if (font == null) {
            font = new BitmapFont();
            // The default font is scaled by key: FONT_L, key 3, is drawn at 4 times. The cached
            // font is returned to every caller, so a scale one caller sets changes it for all.
            font.getData().setScale(FONT_SCALES[fontKey]);
            fonts.put(fontKey, font);
        }
        return font;
    }

    public void playSound(String path) {
        playSound(path, false, 1f);
    }

    public void playSound(String path, boolean loop, float volume) {
        Sound sound = sounds.get(path);
        if (sound == null) {
            sound = Gdx.audio.newSound(Gdx.files.internal(path));
            sounds.put(path, sound);
        }
        if (loop) {
            sound.loop(volume);
        } else {
            sound.play(volume);
        }
    }

    private Music getMusic() {
        if (music == null) {
            music = Gdx.audio.newMusic(Gdx.files.internal("sounds/music.mp3"));
            // This level is the full volume that setFullMusicVolume restores; setHalfMusicVolume
            // halves it to 0.25.
            music.setLooping(true);
            music.setVolume(0.5f);
        }
        return music;
    }

    /**
     * Plays or stops the music as the music setting says.
     */
    public void updateMusic() {
        if (GameManager.getI().getPref().isMusic()) {
            getMusic().play();
        } else {
            // stop rewinds the track, while pauseMusic keeps its place for resumeMusic.
            getMusic().stop();
        }
    }

    public void pauseMusic() {
        getMusic().pause();
    }

    public void resumeMusic() {
        if (GameManager.getI().getPref().isMusic()) {
            getMusic().play();
        }
    }

    public void setHalfMusicVolume() {
        getMusic().setVolume(0.25f);
    }

    public void setFullMusicVolume() {
        getMusic().setVolume(0.5f);
    }
}
