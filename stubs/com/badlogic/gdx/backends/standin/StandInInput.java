// Stand-in backend's Input (no device here): holds the input processor; vibration is printed.
package com.badlogic.gdx.backends.standin;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;

class StandInInput implements Input {
    private volatile InputProcessor processor;

    @Override
    public void vibrate(int milliseconds) {
        System.out.println("vibrate " + milliseconds);
    }

    @Override
    public void setInputProcessor(InputProcessor processor) {
        this.processor = processor;
    }

    @Override
    public InputProcessor getInputProcessor() {
        return processor;
    }
}
