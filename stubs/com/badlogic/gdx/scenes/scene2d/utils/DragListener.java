// Stand-in for libGDX's DragListener (no engine here): a drag starts once the touch leaves a 14-unit tap square.
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

public class DragListener extends InputListener {
    private static final float TAP_SQUARE = 14;

    private float startX, startY;
    private boolean pressed, dragging;

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Any button or pointer starts a press, replacing an earlier one; libGDX's DragListener
        // tracks one pointer and by default only the left button.
        startX = x;
        startY = y;
        pressed = true;
        return true;
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        if (!pressed) return;
        if (!dragging && (Math.abs(x - startX) > TAP_SQUARE || Math.abs(y - startY) > TAP_SQUARE)) {
            dragging = true;
            dragStart(event, x, y, pointer);
        }
        if (dragging) drag(event, x, y, pointer);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (dragging) dragStop(event, x, y, pointer);
        pressed = false;
        dragging = false;
    }

    public void dragStart(InputEvent event, float x, float y, int pointer) {
    }

    public void drag(InputEvent event, float x, float y, int pointer) {
    }

    public void dragStop(InputEvent event, float x, float y, int pointer) {
    }

}
