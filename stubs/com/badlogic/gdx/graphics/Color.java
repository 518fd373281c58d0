// Stand-in for libGDX's Color (no engine here): a mutable RGBA colour with float components.
package com.badlogic.gdx.graphics;

import java.util.Objects;

public class Color {
    public static final Color WHITE = new Color(1, 1, 1, 1);
    public static final Color BLACK = new Color(0, 0, 0, 1);

    public float r, g, b, a;

    public Color() {
    }

    public Color(float r, float g, float b, float a) {
        set(r, g, b, a);
    }

    public Color(int rgba8888) {
        this(((rgba8888 >>> 24) & 0xff) / 255f, ((rgba8888 >>> 16) & 0xff) / 255f,
                ((rgba8888 >>> 8) & 0xff) / 255f, (rgba8888 & 0xff) / 255f);
    }

    public Color(Color color) {
        set(color);
    }

    public Color set(Color color) {
        return set(color.r, color.g, color.b, color.a);
    }

    /**
     * Stores each component as given, with no clamping; libGDX's set clamps every component to [0,
     * 1].
     */
    public Color set(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
        return this;
    }

    @Override
    public String toString() {
        return String.format("%02x%02x%02x%02x", to255(r), to255(g), to255(b), to255(a));
    }

    private static int to255(float v) {
        return Math.round(Math.max(0, Math.min(1, v)) * 255);
    }
}
