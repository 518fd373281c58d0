// Stand-in for libGDX's Touchable (no engine here): whether an actor or its children take touches.
package com.badlogic.gdx.scenes.scene2d;

public enum Touchable {
    enabled, disabled, childrenOnly
}
