// Stand-in for libGDX's SequenceAction (no engine here): parts one after another; in one frame, the parts after
// a finished one get a zero delta, so only zero-time parts also finish in that frame.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class SequenceAction extends Action {
    private final Action[] parts;
    private int index;

    public SequenceAction(Action... parts) {
        this.parts = parts;
    }

    @Override
    public void setActor(Actor actor) {
        super.setActor(actor);
        for (Action part : parts) part.setActor(actor);
    }

    @Override
    public boolean act(float delta) {
        while (index < parts.length) {
            if (!parts[index].act(delta)) return false;
            index++;
            delta = 0;
        }
        return true;
    }

    @Override
    public void restart() {
        index = 0;
        for (Action part : parts) part.restart();
    }
}
