// Stand-in for libGDX's Image (no engine here): an actor sized to its texture region; draws nothing.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Image extends Actor {
    private final TextureRegion region;

    public Image(TextureRegion region) {
        this.region = region;
        setSize(region.getRegionWidth(), region.getRegionHeight());
    }

    public Image(Texture texture) {
        this(new TextureRegion(texture));
    }

    public TextureRegion getRegion() {
        return region;
    }

    public String getAssetName() {
        return region.getTexture().getPath();
    }
}
