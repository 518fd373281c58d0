// Stand-in for libGDX's Input (no engine here): vibration, the input processor and a few key codes.
package com.badlogic.gdx;

public interface Input {
    void vibrate(int milliseconds);

    void setInputProcessor(InputProcessor processor);

    InputProcessor getInputProcessor();

    class Keys {
        public static final int BACK = 4;
    }
}
