/*
 * Lays out a grid of flag buttons. A tap saves that code as my flag, pushes my user data to the
 * server, refreshes the home screen's user info and closes the box.
 */
package com.galmemex.foxandgeese.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.galmemex.foxandgeese.util.BBLogger;
import com.galmemex.foxandgeese.util.GameManager;

/**
 * My country flag, shown by my avatar and sent with my user data.
 */
public class CountryFlagBox extends Box {

    /**
     * Ten codes at COLUMNS per row make two full rows.
     */
    private static String[] CODES = {"de", "gb", "fr", "es", "it", "pt", "tr", "pl", "hu", "ro"};
    private static int COLUMNS = 5;

    public CountryFlagBox() {
        super(Box.COUNTRY_FLAG);
        addPanel(800, "flagTitle");
        for (int i = 0; i < CODES.length; i++) {
            final String code = CODES[i];
            BBButton flag = setSize(addButtonByName("png/flags/" + code, "png/flags/" + code, false), 180, 120);
            // The column offset i % 5 - 2 runs from -2 to 2, giving centre ± 500 in steps of 250;
            // row i / 5 is 0 or 1, and the second row sits 220 lower. For example, i = 7 gives
            // offset 0 in row 1: x at the centre, y at the centre minus 240.
            setActorPosition(flag, getWidthH() + (i % COLUMNS - COLUMNS / 2) * 250, getHeightH() - 20 - (i / COLUMNS) * 220, Align.center);
            flag.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    BBLogger.i("flag " + code);
                    GameManager.getI().getPref().setFlag(code);
                    GameManager.getI().getOnlineServerNew().updateUserData();
                    GameManager.getI().getHomeScreen().updateUserInfo();
                    fadeOut();
                }
            });
        }
    }
}
