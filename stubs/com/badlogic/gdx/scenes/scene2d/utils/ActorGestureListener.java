// Stand-in for libGDX's ActorGestureListener (no engine here): only touchDown and touchUp, local to the listener actor.
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

public class ActorGestureListener implements EventListener {
    @Override
    public boolean handle(Event e) {
        if (!(e instanceof InputEvent)) return false;
        InputEvent event = (InputEvent) e;
        InputEvent.Type type = event.getType();
        if (type != InputEvent.Type.touchDown && type != InputEvent.Type.touchUp) return false;
        Vector2 p = event.toCoordinates(event.getListenerActor(), new Vector2());
        if (type == InputEvent.Type.touchDown) {
            touchDown(event, p.x, p.y, event.getPointer(), event.getButton());
            return true;
        }
        touchUp(event, p.x, p.y, event.getPointer(), event.getButton());
        return false;
    }

    public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
    }

    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
    }
}
