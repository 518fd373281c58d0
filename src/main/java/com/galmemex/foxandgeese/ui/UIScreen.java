/*
 * Builds the parts every screen shares, registers itself with GameManager as the current screen,
 * and sizes itself to the world. The message, reconnect, exit, yes-no, credit, statistics, chat
 * and shop boxes are added as children, and the exit box quits the app on yes. A single spinner is
 * kept and can be rebuilt at another scale. performClick lets code tap an actor the way a touch
 * would.
 */
package com.galmemex.foxandgeese.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galmemex.foxandgeese.util.GameManager;
import com.galmemex.foxandgeese.util.Loading;

/**
 * What every screen shares: its boxes, a spinner and performClick. It registers itself with
 * GameManager at once, as the screens' own constructors already ask for it.
 */
public class UIScreen extends ScreenActor {

    protected GenericBox messageBox;
    protected GenericBox reconnectBox;
    protected GenericBox exitGameBox;
    protected GenericBox yesNoBox;
    protected GenericBox creditChangeBox;
    protected StatisticsBox statisticsBox;
    protected ChatBox chatBox;
    protected ShopBox shopBox;
    private Loading spinner;

    public UIScreen(int key) {
        GameManager.getI().registerScreen(this, key);
        setSize(GameManager.getI().getWorldWidth(), GameManager.getI().getWorldHeight());
        messageBox = addBBActor(new GenericBox(Box.MESSAGE_BOX));
        reconnectBox = addBBActor(new GenericBox(Box.MESSAGE_BOX));
        exitGameBox = addBBActor(new GenericBox(Box.EXIT_GAME));
        exitGameBox.addBbActorListener(new BBActorListener() {
            @Override
            public void onYes() {
                Gdx.app.exit();
            }
        });
        yesNoBox = addBBActor(new GenericBox(Box.YES_NO_BOX));
        creditChangeBox = addBBActor(new GenericBox(Box.CREDIT_BONUS));
        statisticsBox = addBBActor(new StatisticsBox());
        chatBox = addBBActor(new ChatBox());
        shopBox = addBBActor(new ShopBox());
        // Starts with a spinner at scale 1, so enableSpinner works before a subclass picks another
        // size.
        addLoading(1);
    }

    public void addBackground(String name) {
        // The background covers the whole screen, lets touches pass through and sits behind every
        // other child.
        Image background = setSize(addImage(name), getWidth(), getHeight());
        background.setTouchable(Touchable.disabled);
        background.toBack();
    }

    /**
     * The screen's spinner, made anew at this scale; enableSpinner shows it.
     */
    public Loading addLoading(float scale) {
        // Only one spinner exists at a time; the old one leaves the stage before the new one is
        // added.
        if (spinner != null) {
            spinner.remove();
        }
        spinner = setPositionCenter(addBBActor(new Loading(scale)));
        spinner.setVisible(false);
        return spinner;
    }

    public void enableSpinner() {
        spinner.setVisible(true);
    }

    public void disableSpinner() {
        spinner.setVisible(false);
    }

    /**
     * Makes the actor touchable, then taps its centre as a finger would.
     */
    public void performClick(Actor actor) {
        // The actor stays touchable afterwards, even if it was disabled before.
        actor.setTouchable(Touchable.enabled);
        Vector2 center = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        // A touchDown and then a touchUp at the same stage point, which a ClickListener counts as
        // one click.
        for (InputEvent.Type type : new InputEvent.Type[]{InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStageX(center.x);
            event.setStageY(center.y);
            event.setStage(actor.getStage());
            actor.fire(event);
        }
    }

    public GenericBox getYesNoBox() {
        return yesNoBox;
    }

    public ChatBox getChatBox() {
        return chatBox;
    }

    public ShopBox getShopBox() {
        return shopBox;
    }
}
