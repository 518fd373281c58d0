/*
 * Lays out one labelled toggle per saved preference and writes a preference back only when
 * onChange reports a manual change. Each toggle is first set to the value read from Pref. save
 * then routes the key to the matching Pref setter, and a music change also starts or stops the
 * music at once.
 */
package com.galmemex.foxandgeese.ui;

import com.badlogic.gdx.utils.Align;
import com.galmemex.foxandgeese.util.BBAssetManager;
import com.galmemex.foxandgeese.util.BBLogger;
import com.galmemex.foxandgeese.util.GameManager;
import com.galmemex.foxandgeese.util.Pref;

/**
 * One switch per saved setting the game reads.
 */
public class SettingsBox extends Box {

    /**
     * Each key is also its row index, so the order here fixes the order on screen.
     */
    private static int MUSIC = 0, VIBRATION = 1, CHAT = 2, EMOJI = 3, COLOR_BLACK = 4;

    public SettingsBox() {
        super(Box.SETTINGS);
        addPanel(1250, "settingsTitle");
        Pref pref = GameManager.getI().getPref();
        addSwitch(MUSIC, "settingsMusic", pref.isMusic());
        addSwitch(VIBRATION, "settingsVibration", pref.isVibration());
        addSwitch(CHAT, "settingsChat", pref.isChat());
        addSwitch(EMOJI, "settingsEmoji", pref.isEmoji());
        addSwitch(COLOR_BLACK, "settingsColorBlack", pref.isColorBlack());
    }

    private void addSwitch(final int key, String textKey, boolean on) {
        // Rows step down 190 from 300 below the panel top, so CHAT, key 2, sits at the top minus
        // 680.
        float y = panel.getTop() - 300 - key * 190;
        setActorPosition(addLabel(BBAssetManager.FONT_M, getText(textKey)), panel.getX() + 60, y, Align.left);
        Toggle toggle = setActorPosition(addBBActor(new Toggle() {
            @Override
            public void onChange(boolean on, boolean manual) {
                // setSlider tells this too when it shows the saved state; only a touch saves.
                if (manual) {
                    save(key, on);
                }
            }
        }), panel.getRight() - 60, y, Align.right);
        // Set after the listener exists, so the shown state matches Pref; this call reaches
        // onChange with manual false and saves nothing.
        toggle.setSlider(on);
    }

    private void save(int key, boolean on) {
        BBLogger.i("setting " + key + " = " + on);
        Pref pref = GameManager.getI().getPref();
        if (key == MUSIC) {
            pref.setMusic(on);
            GameManager.getI().getAssetManager().updateMusic();
        } else if (key == VIBRATION) {
            pref.setVibration(on);
        } else if (key == CHAT) {
            pref.setChat(on);
        } else if (key == EMOJI) {
            pref.setEmoji(on);
        } else if (key == COLOR_BLACK) {
            pref.setColorBlack(on);
        }
    }
}
