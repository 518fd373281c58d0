// Stand-in for libGDX's RepeatAction (no engine here): runs its action count times (FOREVER = -1), restarting it.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class RepeatAction extends Action {
    public static final int FOREVER = -1;

    private final int count;
    private final Action action;
    private int executed;

    public RepeatAction(int count, Action action) {
        this.count = count;
        this.action = action;
    }

    @Override
    public void setActor(Actor actor) {
        super.setActor(actor);
        action.setActor(actor);
    }

    @Override
    public boolean act(float delta) {
        // A count below -1 finishes at once here, while libGDX's RepeatAction repeats any negative
        // count forever.
        if (count != FOREVER && executed >= count) return true;
        if (!action.act(delta)) return false;
        executed++;
        if (count != FOREVER && executed >= count) return true;
        action.restart();
        return false;
    }

    @Override
    public void restart() {
        executed = 0;
        action.restart();
    }
}
