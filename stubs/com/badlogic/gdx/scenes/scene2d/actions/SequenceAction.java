// Stand-in for libGDX's SequenceAction (no engine here): parts one after another; in one frame, the parts after
// a finished one get a zero delta, so only zero-time parts also finish in that frame.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public class SequenceAction extends ParallelAction {
    private int index;

    public SequenceAction(Action... parts) {
        super(parts);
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
