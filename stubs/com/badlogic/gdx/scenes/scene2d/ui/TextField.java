// Stand-in for libGDX's TextField (no engine here): takes keyboard focus on touch and edits its text from typed keys.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

public class TextField extends Actor {
    private String text;
    private String messageText;
    private int maxLength;

    public TextField(String text, TextFieldStyle style) {
        // The style is ignored, so null passes here; libGDX's TextField rejects a null style.
        setText(text);
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (getStage() != null) getStage().setKeyboardFocus(TextField.this);
                return true;
            }

            @Override
            public boolean keyTyped(InputEvent event, char c) {
                // Edits only at the end of the text; libGDX edits at a movable cursor or
                // selection.
                String t = getText();
                if (c == '\b') {
                    if (!t.isEmpty()) setText(t.substring(0, t.length() - 1));
                } else if (c != '\n' && c != '\r' && (maxLength <= 0 || t.length() < maxLength)) {
                    setText(t + c);
                }
                return true;
            }
        });
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public void setAlignment(int align) {
        // alignment only places drawn text, and nothing is drawn
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public static class TextFieldStyle {
        public BitmapFont font;
        public Color fontColor;

        public TextFieldStyle() {
        }

        public TextFieldStyle(BitmapFont font, Color fontColor) {
            this.font = font;
            this.fontColor = fontColor;
        }
    }
}
