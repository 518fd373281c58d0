/*
 * A box where the player steps each outfit part through its options with arrow buttons. It shows a
 * live Avatar preview plus a price for each part and a total. The edited AvatarAssets are a
 * working set, loaded from the preferences when the box is built and on every fadeIn. Each arrow
 * tap, and each close of the flag box, calls update(), which redraws the preview and relabels
 * every row. The buy button only opens the home screen's buy question; buyOutfit then charges the
 * credits, saves the outfit, pushes user data to the online server and closes the box.
 */
package com.galmemex.foxandgeese.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.galmemex.foxandgeese.util.AvatarAssets;
import com.galmemex.foxandgeese.util.BBAssetManager;
import com.galmemex.foxandgeese.util.BBLogger;
import com.galmemex.foxandgeese.util.GameManager;
import com.galmemex.foxandgeese.util.Pref;

/**
 * Picks an outfit part by part, priced in credits; the home screen's buy question then calls
 * buyOutfit().
 */
public class AvatarCreatorBox extends Box {

    /**
     * Credits added per option index.
     */
    private static int PRICE_STEP = 250;

    private Avatar preview;
    private BBLabel[] partLabels = new BBLabel[AvatarAssets.PARTS.length];
    private BBLabel total;
    private AvatarAssets avatarAssets;

    public AvatarCreatorBox() {
        super(Box.AVATAR_CREATOR);
        addPanel(1700, "avatarTitle");
        // The preview takes no touches and has its bottom 620 under the panel's top.
        preview = disableTouch(setActorPosition(addBBActor(new Avatar(1)), getWidthH(), panel.getTop() - 620, Align.bottom));
        for (int i = 0; i < AvatarAssets.PARTS.length; i++) {
            // Each part row gets a left arrow that steps back, a right arrow that steps forward,
            // and a centred price label between them.
            addArrow("<", i, -1, panel.getX() + 140);
            addArrow(">", i, 1, panel.getRight() - 140);
            partLabels[i] = disableTouch(addLabel(BBAssetManager.FONT_M, ""));
        }
        total = disableTouch(addLabel(BBAssetManager.FONT_M, ""));
        total.setColor(GameManager.getI().getGreen());

        // The buy and flag buttons sit side by side, 300 left and right of centre, with their
        // bottoms 60 above the panel's bottom.
        BBButton buy = setActorPosition(setSize(addTextButton(BBAssetManager.FONT_M, getText("avatarBuy")), 520, 170), getWidthH() - 300, panel.getY() + 60, Align.bottom);
        buy.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameManager.getI().getHomeScreen().getBuyAvatarBox().fadeInMessageWithKey("buyAvatarTitle", "buyAvatarBody");
            }
        });
        BBButton flag = setActorPosition(setSize(addTextButton(BBAssetManager.FONT_M, BBAssetManager.BUTTON_LIGHT_BLUE, getText("avatarFlag")), 520, 170), getWidthH() + 300, panel.getY() + 60, Align.bottom);
        flag.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Box countryFlagBox = GameManager.getI().getHomeScreen().getCountryFlagBox();
                // The picked flag shows on the preview once the flag box closes.
                countryFlagBox.clearAndAddListener(new BBActorListener() {
                    @Override
                    public void onPreFadeOutSoft() {
                        update();
                    }
                });
                countryFlagBox.fadeIn();
            }
        });
        // Loaded before update() below so there is an outfit to draw and price.
        avatarAssets = GameManager.getI().getPref().getAvatarAssets();
        update();
    }

    private float getRowY(int part) {
        // Rows step down 180 per part from 780 under the panel top; part 2 sits 1140 below it.
        return panel.getTop() - 780 - part * 180;
    }

    private void addArrow(String text, final int part, final int step, float x) {
        BBButton arrow = setActorPosition(setSize(addTextButton(BBAssetManager.FONT_L, BBAssetManager.BUTTON_LIGHT_BLUE, text), 150, 150), x, getRowY(part), Align.center);
        arrow.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // floorMod wraps both ways. With, say, 5 options, stepping back from 0 gives 4 and
                // stepping forward from 4 gives 0.
                avatarAssets.set(part, Math.floorMod(avatarAssets.get(part) + step, AvatarAssets.NUM_OPTIONS));
                update();
            }
        });
    }

    /**
     * Opens on the saved outfit.
     */
    @Override
    public void fadeIn() {
        // Reloading discards any unbought edits from the last time the box was open.
        avatarAssets = GameManager.getI().getPref().getAvatarAssets();
        update();
        super.fadeIn();
    }

    /**
     * Option 0 is free, option n costs n times the step; the option I already own costs nothing.
     */
    private int getPrice(int part) {
        int option = avatarAssets.get(part);
        // Prices against the saved outfit, so keeping what is owned is free. Choosing option 3 of
        // a changed part costs 750.
        return option == GameManager.getI().getPref().getAvatarAssets().get(part) ? 0 : option * PRICE_STEP;
    }

    public int getTotalPrice() {
        int price = 0;
        for (int i = 0; i < AvatarAssets.PARTS.length; i++) {
            price += getPrice(i);
        }
        return price;
    }

    private String getPriceText(int price) {
        // A price of 0 shows the translated free text; otherwise it shows the formatted number
        // followed by the ½ sign.
        return price == 0 ? getText("avatarFree") : GameManager.getI().getFormatedNumber(price) + "\u00BD";
    }

    private void update() {
        // The flag always comes from the preferences, not from this box's state.
        preview.update(avatarAssets, GameManager.getI().getPref().getFlag());
        for (int i = 0; i < partLabels.length; i++) {
            setActorPosition(layout(partLabels[i].setText(getText("avatarPart_" + AvatarAssets.PARTS[i]) + ": " + getPriceText(getPrice(i)))), getWidthH(), getRowY(i), Align.center);
        }
        // The total sits 330 above the panel's bottom, just over the buy and flag buttons, whose
        // tops are at 230.
        setActorPosition(layout(total.setText(getText("avatarTotal") + ": " + getPriceText(getTotalPrice()))), getWidthH(), panel.getY() + 330, Align.center);
    }

    public void buyOutfit() {
        Pref pref = GameManager.getI().getPref();
        // The price is taken before setAvatarAssets: once the outfit is saved, every part matches
        // it and would price at 0.
        int price = getTotalPrice();
        BBLogger.i("buyOutfit " + avatarAssets.toJSON() + " for " + price);
        pref.setCredits(pref.getCredits() - price, "avatar");
        pref.setAvatarAssets(avatarAssets);
        // Opponents see my outfit from the server's copy of my data.
        GameManager.getI().getOnlineServerNew().updateUserData();
        // Closes first, then the home screen refreshes its user info to show the new outfit.
        fadeOut();
        GameManager.getI().getHomeScreen().updateUserInfo();
    }
}
