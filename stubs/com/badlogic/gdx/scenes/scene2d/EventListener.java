// Stand-in for libGDX's EventListener (no engine here): returns true when it handled the event.
package com.badlogic.gdx.scenes.scene2d;

public interface EventListener {
    boolean handle(Event event);
}
