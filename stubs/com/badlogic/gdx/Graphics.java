// Stand-in for libGDX's Graphics (no engine here): only the frame time.
package com.badlogic.gdx;

public interface Graphics {
    float getDeltaTime();
}
