package com.galmemex.foxandgeese.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.galmemex.foxandgeese.util.BBAssetManager;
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
    protected Image panel;
    protected BBLabel title;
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

    protected String getText(String key) {
        return GameManager.getI().getTranslator().getText(key);
    }

    public void initEmptyBox(float height) {
        panel = setPositionCenter(setSize(addImage("png/ui/box_white"), 1400, height));
    }

    public void addBackgroundFadeOutAndDimmer() {
        dimmer.getColor().a = 0.6f;
    }

    /**
     * A panel of this height over a dark dimmer, with the title on top.
     */
    protected void addPanel(float height, String titleKey) {
        initEmptyBox(height);
        addBackgroundFadeOutAndDimmer();
        title = addLabel(BBAssetManager.FONT_L, "");
        setTitle(getText(titleKey));
    }

    protected void setTitle(String text) {
        layout(title.setText(text)).setPosition(getWidthH(), panel.getTop() - 40, Align.top);
    }

    /**
     * A big button in the middle of the panel; a tap closes the box, then onChoice hears its key.
     */
    protected void addChoice(String textKey, int style, float width, float dx, final int choiceKey) {
        BBButton button = setSize(addTextButton(BBAssetManager.FONT_M, style, getText(textKey)), width, 300);
        setActorPosition(button, getWidthH() + dx, getHeightH() - 60, Align.center);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                fadeOut();
                onChoice(choiceKey);
            }
        });
    }

    protected void onChoice(int choiceKey) {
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
        coverStage();
        dimmer.toBack();
        super.fadeIn();
    }

    /**
     * A box faded in while its screen is not yet on the stage gets its dimmer sized once it is.
     */
    @Override
    protected void setStage(Stage stage) {
        super.setStage(stage);
        coverStage();
    }

    private void coverStage() {
        if (getStage() != null) {
            Vector2 origin = stageToLocalCoordinates(new Vector2(0, 0));
            dimmer.setBounds(origin.x, origin.y, getStage().getWidth(), getStage().getHeight());
        }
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
