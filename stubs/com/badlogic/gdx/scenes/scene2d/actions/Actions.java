// Stand-in for libGDX's Actions (no engine here): static factory for the stand-in actions.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Align;

public class Actions {
    /**
     * Each factory builds a new action, whereas libGDX's Actions takes them from a pool.
     */
    public static AlphaAction fadeIn(float duration) {
        return alpha(1, duration);
    }

    public static AlphaAction fadeOut(float duration) {
        return alpha(0, duration);
    }

    private static AlphaAction alpha(float alpha, float duration) {
        return new AlphaAction(alpha, duration, null);
    }

    public static ColorAction color(Color color) {
        return color(color, 0);
    }

    public static ColorAction color(Color color, float duration) {
        return new ColorAction(color, duration, null);
    }

    public static MoveToAction moveTo(float x, float y, float duration) {
        return moveTo(x, y, duration, null);
    }

    public static MoveToAction moveTo(float x, float y, float duration, Interpolation interpolation) {
        return moveToAligned(x, y, Align.bottomLeft, duration, interpolation);
    }

    public static MoveToAction moveToAligned(float x, float y, int align, float duration) {
        return moveToAligned(x, y, align, duration, null);
    }

    public static MoveToAction moveToAligned(float x, float y, int align, float duration, Interpolation interpolation) {
        return new MoveToAction(x, y, align, duration, interpolation);
    }

    public static MoveByAction moveBy(float amountX, float amountY, float duration) {
        return new MoveByAction(amountX, amountY, duration, null);
    }

    public static ScaleToAction scaleTo(float x, float y, float duration) {
        return scaleTo(x, y, duration, null);
    }

    public static ScaleToAction scaleTo(float x, float y, float duration, Interpolation interpolation) {
        return new ScaleToAction(x, y, duration, interpolation);
    }

    public static RotateToAction rotateTo(float degrees, float duration) {
        return rotateTo(degrees, duration, null);
    }

    public static RotateToAction rotateTo(float degrees, float duration, Interpolation interpolation) {
        return new RotateToAction(degrees, duration, interpolation);
    }

    public static DelayAction delay(float duration) {
        return new DelayAction(duration);
    }

    public static SequenceAction sequence(Action... actions) {
        return new SequenceAction(actions);
    }

    public static ParallelAction parallel(Action... actions) {
        return new ParallelAction(actions);
    }

    public static RepeatAction repeat(int count, Action action) {
        return new RepeatAction(count, action);
    }

    public static RepeatAction forever(Action action) {
        return new RepeatAction(RepeatAction.FOREVER, action);
    }
}

