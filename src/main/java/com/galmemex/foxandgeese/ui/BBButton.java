/*
 * A clickable group built from a background stretched to its size, an optional centred icon, a
 * label, a top actor and a notification badge. Buttons made from image names also have a down
 * image that swaps in while checked. Children are made untouchable so the group itself takes
 * clicks; its own listener toggles the state and plays the click sound. sizeChanged lays out every
 * part again, so setSize, setText, addTopActor, addNotification and updateBadgePadding all
 * reposition through it.
 */
package com.galmemex.foxandgeese.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.galmemex.foxandgeese.util.GameManager;

/**
 * A button: a background image by style, an optional icon, label and top actor, and a
 * notification badge on demand. A toggle flips its checked state on each click, before the
 * caller's listeners hear it.
 */
public class BBButton extends BBActor {

    private Image background;
    private Image icon;
    private Image down;
    private BBLabel label;
    private Actor topActor;
    private float topPad;
    private NotificationBadge notificationBadge;
    private float badgePadX = -30, badgePadY = -30;
    private boolean isToggle;
    private boolean isChecked;

    public BBButton(int style, String iconName) {
        String image = GameManager.getI().getAssetManager().getStyleImage(style);
        if (image != null) {
            background = addImage(image);
        }
        if (iconName != null) {
            icon = addImage(iconName);
        }
        init();
    }

    public BBButton(String up, String down, boolean toggle) {
        background = addImage(up);
        this.down = addImage(down);
        this.down.setVisible(false);
        isToggle = toggle;
        init();
    }

    private void init() {
        // Covers only the children that exist now; setText and addTopActor disable touch on the
        // parts they add later.
        for (Actor child : getChildren()) {
            child.setTouchable(Touchable.disabled);
        }
        // Takes the background's natural size, or 200 by 200 when the style has no image.
        setSize(background != null ? background.getWidth() : 200, background != null ? background.getHeight() : 200);
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (isToggle) {
                    setChecked(!isChecked);
                }
                GameManager.getI().getAssetManager().playSound("sounds/click.mp3");
            }
        });
    }

    public void setText(int font, String text) {
        label = addLabel(font, text);
        label.setTouchable(Touchable.disabled);
        sizeChanged();
    }

    public BBLabel getLabel() {
        return label;
    }

    public Image getBackground() {
        return background;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
        // Only buttons made from image names have a down image; style buttons just record the
        // flag.
        if (down != null) {
            down.setVisible(checked);
            background.setVisible(!checked);
        }
    }

    public void scaleSizeImage(float scale) {
        if (icon != null) {
            // The scale compounds on the icon's current size, so two calls with 0.5 give a
            // quarter.
            icon.setSize(icon.getWidth() * scale, icon.getHeight() * scale);
            setPositionCenter(icon);
        }
    }

    /**
     * Puts the actor at the top of the button, pad below its upper edge.
     */
    public void addTopActor(Actor actor, float pad) {
        topActor = addBBActor(actor);
        topActor.setTouchable(Touchable.disabled);
        topPad = pad;
        sizeChanged();
    }

    public void moveImageAndLabel(float dx, float dy) {
        // Background and badge stay put. Any later sizeChanged resets the icon, top actor and
        // label to their laid-out places.
        for (Actor actor : new Actor[]{icon, topActor, label}) {
            if (actor != null) {
                actor.moveBy(dx, dy);
            }
        }
    }

    public void addNotification(int mode, String key) {
        notificationBadge = addBBActor(new NotificationBadge(mode, key));
        sizeChanged();
    }

    public NotificationBadge getNotificationBadge() {
        return notificationBadge;
    }

    public void updateBadgePadding(float padX, float padY) {
        badgePadX = padX;
        badgePadY = padY;
        sizeChanged();
    }

    @Override
    protected void sizeChanged() {
        for (Image image : new Image[]{background, down}) {
            if (image != null) {
                image.setSize(getWidth(), getHeight());
            }
        }
        if (icon != null) {
            setPositionCenter(icon);
        }
        if (topActor != null) {
            topActor.setPosition(getWidthH(), getHeight() - topPad, Align.top);
        }
        if (label != null) {
            // The label spans the full width, so centred text stays centred in the button.
            label.setSize(getWidth(), label.getHeight());
            // With a top actor, the label centres in the space below it. A 300-high button with
            // pad 20 and a 100-high top actor puts the label's centre at 90.
            label.setPosition(getWidthH(), topActor != null ? (getHeight() - topPad - topActor.getHeight()) / 2 : getHeightH(), Align.center);
        }
        if (notificationBadge != null) {
            // The badge centre is offset by padX and padY from the top-right corner; the default
            // -30, -30 puts it 30 inside each edge.
            notificationBadge.setPosition(getWidth() + badgePadX, getHeight() + badgePadY, Align.center);
        }
    }
}
