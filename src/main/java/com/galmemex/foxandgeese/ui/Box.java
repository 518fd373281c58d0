package com.galmemex.foxandgeese.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galmemex.foxandgeese.util.GameManager;

import java.util.LinkedList;

/**
 * A box shown over a screen. A dimmer behind it covers the whole stage; a tap on the dimmer
 * calls clickedFadeOut().
 */
public class Box extends BBActor {

    public static int EXIT_GAME = 0, MESSAGE_BOX = 1, YES_NO_BOX = 2, INFO = 3, GDPR = 4, CREDIT_BONUS = 5,
            END_GAME_BOX = 6, DEBUG_MENU = 7, SETTINGS = 8, HIGH_SCORE = 9, RATING = 10, CHOOSE_OPPONENT = 11,
            AI_STRENGTH = 12, CHOOSE_TEAM = 13, LOBBY = 14, NO_CREDIT = 15, COUNTRY_FLAG = 16,
            AVATAR_CREATOR = 17, SPECIAL_OFFER = 18, SHOP = 19, CHAT = 20, STATISTICS = 21, AD = 22,
            CHOOSE_ONLINE_OPTION = 23, CHOOSE_SCORE_LIST = 24;

    private int key;
    protected Image dimmer;
    private LinkedList<BBActorListener> bbActorListeners = new LinkedList<>();

    public Box(int key) {
        this.key = key;
        dimmer = addColorImage(new Color(0, 0, 0, 0));
        dimmer.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickedFadeOut();
            }
        });
        setSize(GameManager.getI().getWorldWidth(), GameManager.getI().getWorldHeight());
        setVisible(false);
    }

    public int getKey() {
        return key;
    }

    /**
     * Brings the box to the front, with its dimmer over the whole stage.
     */
    @Override
    public void fadeIn() {
        for (BBActorListener listener : getBbActorListeners()) {
            listener.onPreFadeInSoft();
        }
        toFront();
        if (getStage() != null) {
            Vector2 origin = stageToLocalCoordinates(new Vector2(0, 0));
            dimmer.setBounds(origin.x, origin.y, getStage().getWidth(), getStage().getHeight());
        }
        dimmer.toBack();
        super.fadeIn();
    }

    @Override
    public void fadeOut() {
        for (BBActorListener listener : isVisible() ? getBbActorListeners() : new LinkedList<BBActorListener>()) {
            listener.onPreFadeOutSoft();
        }
        super.fadeOut();
    }

    public void clickedFadeOut() {
        fadeOut();
        for (BBActorListener listener : getBbActorListeners()) {
            listener.clickBackground();
        }
    }

    /**
     * A copy, so a listener may change the list while it is told.
     */
    protected LinkedList<BBActorListener> getBbActorListeners() {
        return new LinkedList<>(bbActorListeners);
    }

    public void addBbActorListener(BBActorListener listener) {
        bbActorListeners.add(listener);
    }

    public void clearBbActorListener() {
        bbActorListeners.clear();
    }

    public void clearAndAddListener(BBActorListener listener) {
        clearBbActorListener();
        addBbActorListener(listener);
    }
}
