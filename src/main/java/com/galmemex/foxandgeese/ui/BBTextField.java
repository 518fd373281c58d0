/*
 * A text input on an optional stretched box image, with black text in the given font and a default
 * size of 600 by 150. A touch listener on the inner field can wipe its text on each press.
 * sizeChanged keeps the field inset 20 on the left and right across the full height.
 */
package com.galmemex.foxandgeese.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.galmemex.foxandgeese.util.GameManager;

/**
 * A text field on a box image. With clearOnFocus, a tap on it clears the old text first.
 */
public class BBTextField extends BBActor {

    private Image box;
    private TextField textField;

    public BBTextField(String text, int boxStyle, int font, final boolean clearOnFocus) {
        String boxImage = GameManager.getI().getAssetManager().getStyleImage(boxStyle);
        if (boxImage != null) {
            box = addImage(boxImage);
            box.setTouchable(Touchable.disabled);
        }
        textField = addBBActor(new TextField(text, new TextField.TextFieldStyle(GameManager.getI().getAssetManager().getFont(font), new Color(Color.BLACK))));
        textField.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (clearOnFocus) {
                    // Runs on every press, not only the first one that gives the field focus.
                    textField.setText("");
                }
                // Returning false leaves this listener out of the touch's later drag and up
                // events, since it only needs the press.
                return false;
            }
        });
        // Set after both children exist, so that sizeChanged lays them out.
        setSize(600, 150);
    }

    public TextField getTextField() {
        return textField;
    }

    public void setText(String text) {
        textField.setText(text);
    }

    public String getText() {
        return textField.getText();
    }

    @Override
    protected void sizeChanged() {
        if (box != null) {
            box.setSize(getWidth(), getHeight());
        }
        if (textField != null) {
            // At the default width of 600, the field is 560 wide starting at x 20.
            textField.setBounds(20, 0, Math.max(getWidth() - 40, 0), getHeight());
        }
    }
}
