/*
 * Draws a player's figure from AvatarAssets. A shadow lies along the bottom, and each part image
 * is stacked bottom-up in PARTS order, all scaled by the given factor. The last part is pulled
 * down by a third of its height, and a flag can be added at the bottom-right. update() rebuilds
 * every image from scratch, and setFlag re-runs it with the stored assets and flag.
 */
package com.galmemex.foxandgeese.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.galmemex.foxandgeese.util.AvatarAssets;
import com.galmemex.foxandgeese.util.GameManager;
import com.galmemex.foxandgeese.util.StatisticsData;

/**
 * A player's figure: the outfit parts stacked on a shadow, and the country flag when shown.
 */
public class Avatar extends BBActor {

    private float scale;
    private Image shadow;
    private BBActor parts;
    private AvatarAssets avatarAssets = new AvatarAssets();
    private String flag;
    private boolean isFlag = true;

    public Avatar(float scale) {
        this(scale, 0.5f);
    }

    public Avatar(float scale, float shadowAlpha) {
        this.scale = scale;
        // The base size is 200 by 280 units, multiplied by scale.
        setSize(200 * scale, 280 * scale);
        shadow = setActorPosition(setSize(addImage("png/avatar/shadow"), getWidth(), 40 * scale), 0, 0);
        shadow.getColor().a = shadowAlpha;
        parts = addActor();
        disableTouch(shadow);
        disableTouch(parts);
        // Starts with default AvatarAssets and no flag.
        update(avatarAssets, null);
    }

    public void update(StatisticsData data) {
        update(data.getAvatarAssets(), data.getFlag());
    }

    public void update(AvatarAssets avatarAssets, String flag) {
        this.avatarAssets = avatarAssets.copy();
        this.flag = flag;
        // Drops the previous part images so repeated updates do not pile up.
        parts.clearChildren();
        // Stacking starts halfway up the 40*scale shadow, so the feet overlap it.
        float y = 20 * scale;
        for (int i = 0; i < AvatarAssets.PARTS.length; i++) {
            Image image = parts.addImage(this.avatarAssets.getImageName(i));
            image.setSize(image.getWidth() * scale, image.getHeight() * scale);
            // The hat sits on the head, so it overlaps it by a third.
            if (i == AvatarAssets.PARTS.length - 1) {
                y -= image.getHeight() / 3;
            }
            // Each part is centred horizontally with its bottom at y. At scale 1, parts 100 and 60
            // high sit at 20 and 120.
            image.setPosition(getWidthH(), y, Align.bottom);
            y += image.getHeight();
        }
        // A null flag means no flag; setFlag(false) hides it even when one is set.
        if (flag != null && isFlag) {
            Image flagImage = parts.addImage("png/flags/" + flag);
            flagImage.setSize(flagImage.getWidth() * scale, flagImage.getHeight() * scale);
            // Puts the flag's bottom-right corner on the avatar's bottom-right.
            flagImage.setPosition(getWidth(), 0, Align.bottomRight);
        }
    }

    /**
     * Shows my own saved outfit and flag.
     */
    public void setMe() {
        update(GameManager.getI().getPref().getStatisticsData());
    }

    public void setFlag(boolean isFlag) {
        this.isFlag = isFlag;
        update(avatarAssets, flag);
    }

    public AvatarAssets getAvatarAssets() {
        return avatarAssets;
    }
}
