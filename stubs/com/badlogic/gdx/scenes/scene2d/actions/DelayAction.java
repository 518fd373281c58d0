// Stand-in for libGDX's DelayAction (no engine here): waits for a duration.
package com.badlogic.gdx.scenes.scene2d.actions;

public class DelayAction extends TemporalAction {
    public DelayAction(float duration) {
        super(duration, null);
    }

    @Override
    protected void update(float percent) {
    }
}
