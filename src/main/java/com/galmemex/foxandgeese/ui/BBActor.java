/*
 * Base group for the game's screens, boxes and widgets. It has a fadeIn/fadeOut pair that track
 * one action, so a new fade cancels the one in progress. It also has factory helpers that add
 * images, labels, buttons, tables and text fields as children, with textures and fonts taken from
 * GameManager's asset manager. Positioning helpers work in this group's local coordinates.
 */
package com.galmemex.foxandgeese.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.galmemex.foxandgeese.actions.RunAction;
import com.galmemex.foxandgeese.util.BBAssetManager;
import com.galmemex.foxandgeese.util.GameManager;

/**
 * The group every screen, box and widget builds on, with the helpers they share. The generic
 * helpers return their argument so calls can be chained.
 */
public class BBActor extends Group {

    /**
     * The fade now running, kept so the next fadeIn or fadeOut can remove it midway.
     */
    private Action fadeAction;

    public void fadeIn() {
        // Only a hidden actor restarts from transparent. One already visible, or halfway through
        // fading out, fades in from its current alpha.
        if (!isVisible()) {
            getColor().a = 0;
        }
        setVisible(true);
        replaceFadeAction(Actions.fadeIn(0.2f));
    }

    public void fadeOut() {
        // Hides only after the 0.2 s fade ends, so the actor stays drawn while it fades. A fadeIn
        // before then removes this sequence, and the hide never happens.
        replaceFadeAction(Actions.sequence(Actions.fadeOut(0.2f), new RunAction() {
            @Override
            public void run() {
                setVisible(false);
            }
        }));
    }

    private void replaceFadeAction(Action action) {
        removeAction(fadeAction);
        fadeAction = action;
        addAction(action);
    }

    public float getWidthH() {
        return getWidth() / 2f;
    }

    public float getHeightH() {
        return getHeight() / 2f;
    }

    /**
     * Uses this group's own mid-point (width/2, height/2), which is correct for an actor that is a
     * child of this group.
     */
    public <T extends Actor> T setPositionCenter(T actor) {
        actor.setPosition(getWidthH(), getHeightH(), Align.center);
        return actor;
    }

    public <T extends Actor> T setToCenter(T actor) {
        return setPositionCenter(actor);
    }

    public <T extends Actor> T setActorPosition(T actor, float x, float y) {
        return setActorPosition(actor, x, y, Align.bottomLeft);
    }

    public <T extends Actor> T setActorPosition(T actor, float x, float y, int align) {
        actor.setPosition(x, y, align);
        return actor;
    }

    public <T extends Actor> T setSize(T actor, float width, float height) {
        actor.setSize(width, height);
        return actor;
    }

    public <T extends Actor> T setSize(T actor, float size) {
        return setSize(actor, size, size);
    }

    public <T extends Actor> T copySize(Actor from, T to) {
        to.setSize(from.getWidth(), from.getHeight());
        return to;
    }

    public <T extends Actor> T addBBActor(T actor) {
        addActor(actor);
        return actor;
    }

    /**
     * An empty child group, used as a layer to hold other actors.
     */
    public BBActor addActor() {
        return addBBActor(new BBActor());
    }

    public Image addImage(String name) {
        // The region is looked up by name, such as "png/ui/white", in the shared asset manager.
        return addBBActor(new Image(GameManager.getI().getAssetManager().getRegion(name)));
    }

    public Image addColorImage(Color color) {
        // Tints a white texture, so one image gives any solid colour, including a transparent one.
        Image image = addImage("png/ui/white");
        image.setColor(color);
        return image;
    }

    public BBLabel addLabel(int font, String text) {
        return addLabel(font, BBAssetManager.BOX_NONE, text);
    }

    public BBLabel addLabel(int font, int box, String text) {
        return addBBActor(new BBLabel(font, box, text));
    }

    /**
     * Sizes the label to its text.
     */
    public BBLabel layout(BBLabel label) {
        label.layout();
        return label;
    }

    /**
     * Wraps the label's text at the given width and sizes its height to the lines.
     */
    public BBLabel layoutLabelWidth(BBLabel label, float width) {
        label.layoutWidth(width);
        return label;
    }

    public Table addTable() {
        return addBBActor(new Table());
    }

    public BBButton addButton() {
        return addButton(BBAssetManager.BUTTON_NONE);
    }

    public BBButton addButton(int style) {
        // A button with the style's background and no icon or text.
        return addBBActor(new BBButton(style, null));
    }

    public BBButton addIconButton(int style, String icon) {
        return addBBActor(new BBButton(style, icon));
    }

    public BBButton addTextButton(int font, String text) {
        return addTextButton(font, BBAssetManager.BUTTON_GREEN, text);
    }

    public BBButton addTextButton(int font, int style, String text) {
        BBButton button = addBBActor(new BBButton(style, null));
        button.setText(font, text);
        return button;
    }

    /**
     * An icon on a faint background.
     */
    public BBButton addButtonLowOpacity(String icon) {
        BBButton button = addIconButton(BBAssetManager.BUTTON_GREY, icon);
        // Only the background's alpha drops to 0.3; the icon stays fully opaque.
        button.getBackground().getColor().a = 0.3f;
        return button;
    }

    /**
     * A button showing the up image, and the down image while checked when it is a toggle.
     */
    public BBButton addButtonByName(String up, String down, boolean toggle) {
        return addBBActor(new BBButton(up, down, toggle));
    }

    public BBTextField addTextField(String text, int box, int font, boolean clearOnFocus) {
        return addBBActor(new BBTextField(text, box, font, clearOnFocus));
    }

    /**
     * Puts the actor beside the target: its targetAlign point goes to the target's align point,
     * pad further out.
     */
    public <T extends Actor> T alignToActor(T actor, Actor target, float pad, int align, int targetAlign) {
        // With align left and pad 10, x is 10 left of the target's left edge. targetAlign right
        // then puts the actor's right edge there, so it sits 10 to the left of the target, centred
        // vertically.
        float x = target.getX(align) + ((align & Align.left) != 0 ? -pad : (align & Align.right) != 0 ? pad : 0);
        float y = target.getY(align) + ((align & Align.bottom) != 0 ? -pad : (align & Align.top) != 0 ? pad : 0);
        actor.setPosition(x, y, targetAlign);
        return actor;
    }

    /**
     * Touch-disabled actors are skipped by hit detection, so taps pass to whatever lies under
     * them.
     */
    public <T extends Actor> T disableTouch(T actor) {
        actor.setTouchable(Touchable.disabled);
        return actor;
    }

    public void setTouchableFalse() {
        setTouchable(Touchable.disabled);
    }
}
