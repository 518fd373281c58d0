// Stand-in for libGDX's Label (no engine here): text sized with the stand-in font's fixed glyphs; draws nothing.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

public class Label extends Actor {
    private String text;
    private LabelStyle style;
    private int align = Align.left;
    private boolean wrap;
    private float fontScale = 1;

    public Label(CharSequence text, LabelStyle style) {
        this.style = style;
        setText(text);
        setSize(getPrefWidth(), getPrefHeight());
    }

    public void setText(CharSequence text) {
        this.text = text == null ? "" : text.toString();
    }

    public CharSequence getText() {
        return text;
    }

    public LabelStyle getStyle() {
        return style;
    }

    public void setAlignment(int align) {
        this.align = align;
    }

    public void setWrap(boolean wrap) {
        this.wrap = wrap;
    }

    /**
     * Width is the longest line's character count times one fixed glyph width, even with wrap on;
     * libGDX measures each glyph and gives 0 when wrapping.
     */
    public float getPrefWidth() {
        int longest = 0;
        for (String line : text.split("\n", -1)) longest = Math.max(longest, line.length());
        return longest * glyphWidth();
    }

    public float getPrefHeight() {
        int lines = 0;
        int perLine = wrap && getWidth() > 0 ? Math.max(1, (int) (getWidth() / glyphWidth())) : Integer.MAX_VALUE;
        for (String line : text.split("\n", -1)) lines += Math.max(1, (line.length() + perLine - 1) / perLine);
        return lines * style.font.getLineHeight() * fontScale;
    }

    private float glyphWidth() {
        return style.font.getGlyphWidth() * fontScale;
    }

    public static class LabelStyle {
        public BitmapFont font;
        public Color fontColor;

        public LabelStyle() {
        }

        public LabelStyle(BitmapFont font, Color fontColor) {
            this.font = font;
            this.fontColor = fontColor;
        }
    }
}
