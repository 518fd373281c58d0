/*
 * Shows an offer sent by the server as a panel with a title, text, credit amount and price button,
 * refilled from the offer's JSON on each fadeIn. Every field is optional: the title falls back to
 * the translated default, credits fall back to zero and the other texts to empty. Buying sends the
 * stored productId to the platform store. The answer is moved to the render thread, where an
 * unpaid result shows a failure message and a paid one adds the offer's credits and refreshes the
 * home screen.
 */
package com.galmemex.foxandgeese.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.galmemex.foxandgeese.util.BBAssetManager;
import com.galmemex.foxandgeese.util.BBLogger;
import com.galmemex.foxandgeese.util.GameListener;
import com.galmemex.foxandgeese.util.GameManager;
import com.galmemex.foxandgeese.util.Pref;

import org.json.JSONObject;

/**
 * An offer the server pushes; buying goes to the platform's store.
 */
public class SpecialOffer extends Box {

    private BBLabel text, credits;
    private BBButton buy;
    private GenericBox failedBox;
    /**
     * Empty until fadeIn stores an offer, and kept until the next offer replaces it.
     */
    private String productId = "";
    private int offerCredits;

    public SpecialOffer() {
        super(Box.SPECIAL_OFFER);
        addPanel(1000, "");
        text = addLabel(BBAssetManager.FONT_S, "");
        credits = addLabel(BBAssetManager.FONT_L, "");
        credits.setColor(GameManager.getI().getGreen());
        buy = setActorPosition(setSize(addTextButton(BBAssetManager.FONT_M, ""), 600, 180), getWidthH(), panel.getY() + 60, Align.bottom);
        buy.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                buy();
            }
        });
        failedBox = addBBActor(new GenericBox(Box.MESSAGE_BOX));
    }

    public void fadeIn(JSONObject offer) {
        BBLogger.i("special offer " + offer);
        productId = offer.optString("productId", "");
        offerCredits = offer.optInt("credits", 0);
        setTitle(offer.optString("title", getText("specialOfferTitle")));
        setActorPosition(layoutLabelWidth(text.setText(offer.optString("text", "")), panel.getWidth() - 100), getWidthH(), title.getY() - 20, Align.top);
        // With zero credits, or a negative count, the amount is hidden but still laid out.
        credits.setVisible(offerCredits > 0);
        setActorPosition(layout(credits.setText("+" + GameManager.getI().getFormatedNumber(offerCredits) + "\u00BD")), getWidthH(), panel.getY() + 340, Align.center);
        buy.getLabel().setText(getText("specialOfferBuy") + " " + offer.optString("price", ""));
        fadeIn();
    }

    /**
     * Reads productId at tap time, so it buys whichever offer was shown last.
     */
    private void buy() {
        BBLogger.event("SPECIAL_OFFER_BUY_" + productId);
        GameManager.getI().getGameListener().buy(productId, new GameListener.PurchaseListener() {
            @Override
            public void onPurchase(String id, final boolean paid) {
                // The store may answer on its own thread; actors change on the render thread.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        showPurchase(paid);
                    }
                });
            }
        });
    }

    /**
     * The home screen's user info is refreshed whichever screen is showing.
     */
    private void showPurchase(boolean paid) {
        BBLogger.i("special offer " + productId + " paid = " + paid);
        if (!paid) {
            failedBox.fadeInMessageWithKey("purchaseFailedTitle", "purchaseFailedBody");
            return;
        }
        Pref pref = GameManager.getI().getPref();
        // Adds offerCredits, which is zero if the offer named none, tagged "special_offer".
        pref.setCredits(pref.getCredits() + offerCredits, "special_offer");
        GameManager.getI().getHomeScreen().updateUserInfo();
        fadeOut();
    }
}
