// Stand-in for libGDX's ClickListener (no engine here): clicked() when a press is released inside the listener actor.
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

public class ClickListener extends InputListener {
    private boolean pressed;

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        pressed = true;
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        Actor a = event.getListenerActor();
        if (pressed && x >= 0 && x < a.getWidth() && y >= 0 && y < a.getHeight()) clicked(event, x, y);
        pressed = false;
    }

    public void clicked(InputEvent event, float x, float y) {
    }

}
