// Stand-in for libGDX's Interpolation (no engine here): easing curves over [0, 1].
package com.badlogic.gdx.math;

/**
 * Only fade and sineOut exist in this stub, while libGDX's Interpolation offers many more curves.
 */
public abstract class Interpolation {
    public static final Interpolation fade = new Interpolation() {
        @Override
        public float apply(float a) {
            return a * a * a * (a * (a * 6 - 15) + 10);
        }
    };
    public static final Interpolation sineOut = new Interpolation() {
        @Override
        public float apply(float a) {
            return (float) Math.sin(a * Math.PI / 2);
        }
    };

    public abstract float apply(float a);

    public float apply(float start, float end, float a) {
        return start + (end - start) * apply(a);
    }
}
