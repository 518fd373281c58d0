// Stand-in for libGDX's ParallelAction (no engine here): parts at the same time; done when all are done.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ParallelAction extends Action {
    protected final Action[] parts;
    private final boolean[] done;

    public ParallelAction(Action... parts) {
        this.parts = parts;
        done = new boolean[parts.length];
    }

    @Override
    public void setActor(Actor actor) {
        super.setActor(actor);
        for (Action part : parts) part.setActor(actor);
    }

    @Override
    public boolean act(float delta) {
        boolean all = true;
        for (int i = 0; i < parts.length; i++) {
            // Finished parts are skipped here, while libGDX acts every part each frame until all
            // finish.
            if (!done[i]) done[i] = parts[i].act(delta);
            all &= done[i];
        }
        return all;
    }

    @Override
    public void restart() {
        for (int i = 0; i < parts.length; i++) {
            done[i] = false;
            parts[i].restart();
        }
    }
}
