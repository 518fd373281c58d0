// Stand-in for libGDX's InputListener (no engine here): splits InputEvents by type; x, y local to the listener actor.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.math.Vector2;

public class InputListener implements EventListener {
    @Override
    public boolean handle(Event e) {
        if (!(e instanceof InputEvent)) return false;
        InputEvent event = (InputEvent) e;
        switch (event.getType()) {
            case keyDown:
                return keyDown(event, event.getKeyCode());
            case keyTyped:
                return keyTyped(event, event.getCharacter());
            default:
                break;
        }
        Vector2 p = event.toCoordinates(event.getListenerActor(), new Vector2());
        switch (event.getType()) {
            case touchDown:
                return touchDown(event, p.x, p.y, event.getPointer(), event.getButton());
            case touchUp:
                touchUp(event, p.x, p.y, event.getPointer(), event.getButton());
                return true;
            default:
                // Any other event type, such as keyUp, enter, exit or scrolled, lands here as a
                // drag and returns true; libGDX's InputListener sends these to their own methods
                // or returns false.
                touchDragged(event, p.x, p.y, event.getPointer());
                return true;
        }
    }

    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return false;
    }

    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
    }

    public void touchDragged(InputEvent event, float x, float y, int pointer) {
    }

    public boolean keyDown(InputEvent event, int keycode) {
        return false;
    }

    public boolean keyTyped(InputEvent event, char character) {
        return false;
    }
}
