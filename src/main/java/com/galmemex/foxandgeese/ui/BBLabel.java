/*
 * A label wrapped in a group with equal padding on every side, and an optional box image stretched
 * behind it. layout() sizes the group to the unwrapped text, while layoutWidth fixes the width and
 * wraps. sizeChanged keeps the inner label inset by the padding and the box filling the group.
 */
package com.galmemex.foxandgeese.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.galmemex.foxandgeese.util.GameManager;

/**
 * A label inside a padded group, with an optional box image behind it.
 */
public class BBLabel extends BBActor {

    public static float PAD_0 = 0;
    public static float PAD_DEFAULT = 20;

    private Label label;
    private Image box;
    private float padding = PAD_DEFAULT;

    public BBLabel(int font, int boxStyle, String text) {
        String boxImage = GameManager.getI().getAssetManager().getStyleImage(boxStyle);
        if (boxImage != null) {
            box = addImage(boxImage);
            box.setTouchable(Touchable.disabled);
        }
        // Each label gets a new style object, so setFontColor changes this label only.
        label = addBBActor(new Label(text, new Label.LabelStyle(GameManager.getI().getAssetManager().getFont(font), new Color(Color.WHITE))));
        label.setAlignment(Align.center);
        label.setTouchable(Touchable.disabled);
        layout();
    }

    public BBLabel setText(String text) {
        label.setText(text);
        return this;
    }

    public String getText() {
        return label.getText().toString();
    }

    public BBLabel setFontColor(Color color) {
        label.getStyle().fontColor = new Color(color);
        return this;
    }

    public BBLabel setAlignment(int align) {
        label.setAlignment(align);
        return this;
    }

    public BBLabel updatePadding(float padding) {
        // The group keeps its current size; call layout or layoutWidth to grow or shrink it around
        // the new padding.
        this.padding = padding;
        sizeChanged();
        return this;
    }

    /**
     * Sizes the label to its text.
     */
    public void layout() {
        label.setWrap(false);
        // A text 300 by 40 with the default padding of 20 gives a 340 by 80 group.
        setSize(label.getPrefWidth() + 2 * padding, label.getPrefHeight() + 2 * padding);
    }

    public void layoutWidth(float width) {
        label.setWrap(true);
        // With width 600 and padding 20, the text wraps at 560.
        label.setWidth(width - 2 * padding);
        setSize(width, label.getPrefHeight() + 2 * padding);
    }

    @Override
    protected void sizeChanged() {
        // Guards against calls made before the label has been created.
        if (label == null) {
            return;
        }
        // Clamped at 0, so a group smaller than twice the padding never gives the label a negative
        // size.
        label.setBounds(padding, padding, Math.max(getWidth() - 2 * padding, 0), Math.max(getHeight() - 2 * padding, 0));
        if (box != null) {
            box.setSize(getWidth(), getHeight());
        }
    }
}
