// Stand-in for libGDX's BitmapFont (no engine here): a plain font with fixed 16 x 32 glyphs, scalable.
package com.badlogic.gdx.graphics.g2d;

public class BitmapFont {
    private final BitmapFontData data = new BitmapFontData();

    public float getLineHeight() {
        return 32 * data.scaleY;
    }

    public float getGlyphWidth() {
        return 16 * data.scaleX;
    }

    public BitmapFontData getData() {
        return data;
    }

    public float getScaleX() {
        return data.scaleX;
    }

    public float getScaleY() {
        return data.scaleY;
    }

    /**
     * Frees nothing here; libGDX's dispose frees the font's textures when the font owns them.
     */
    public void dispose() {
    }

    public static class BitmapFontData {
        public float scaleX = 1, scaleY = 1;

        public void setScale(float scale) {
            setScale(scale, scale);
        }

        public void setScale(float scaleX, float scaleY) {
            this.scaleX = scaleX;
            this.scaleY = scaleY;
        }
    }
}
