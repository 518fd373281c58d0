/*
 * Builds one row per product listed under "products" in the settings, each with its credit amount
 * and a buy button captioned with its price. A tap sends that product's id to the platform store
 * through GameListener. The answer is moved to the render thread, where it either shows a failure
 * message or adds the row's credits to Pref and fades the shop out. The home screen's user info is
 * refreshed only while it is the current screen.
 */
package com.galmemex.foxandgeese.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.galmemex.foxandgeese.util.BBAssetManager;
import com.galmemex.foxandgeese.util.BBLogger;
import com.galmemex.foxandgeese.util.GameListener;
import com.galmemex.foxandgeese.util.GameManager;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The store's products from the settings, one row each with a buy button showing the price.
 */
public class ShopBox extends Box {

    private static float ROW_HEIGHT = 220;

    private GenericBox purchaseFailedBox;

    public ShopBox() {
        super(Box.SHOP);
        JSONArray products = GameManager.getI().getSettings().getJSONArray("products");
        // The panel grows with the list: three products give 340 plus 3 times 220, which is 1000.
        addPanel(340 + products.length() * ROW_HEIGHT, "shopTitle");
        // The first row is centred half a row below the gap under the title, and y moves down one
        // row per product.
        float y = title.getY() - 40 - ROW_HEIGHT / 2;
        for (int i = 0; i < products.length(); i++, y -= ROW_HEIGHT) {
            JSONObject product = products.getJSONObject(i);
            final String id = product.getString("id");
            final int credits = product.getInt("credits");
            BBLabel label = setActorPosition(layout(addLabel(BBAssetManager.FONT_M, GameManager.getI().getFormatedNumber(credits) + "\u00BD")), panel.getX() + 80, y, Align.left);
            label.setFontColor(Color.BLACK);
            BBButton buy = setSize(addTextButton(BBAssetManager.FONT_M, product.getString("price")), 400, 170);
            setActorPosition(buy, panel.getRight() - 80, y, Align.right);
            buy.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // id and credits are captured per row, so each button buys its own product.
                    buy(id, credits);
                }
            });
        }
        purchaseFailedBox = addBBActor(new GenericBox(Box.MESSAGE_BOX));
    }

    public boolean isIsLoaded() {
        return GameManager.getI().getGameListener().isStoreReady();
    }

    private void buy(String id, final int credits) {
        BBLogger.i("buy " + id);
        GameManager.getI().getGameListener().buy(id, new GameListener.PurchaseListener() {
            @Override
            public void onPurchase(final String productId, final boolean paid) {
                // The store may answer on its own thread.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        onPurchaseDone(productId, paid, credits);
                    }
                });
            }
        });
    }

    private void onPurchaseDone(String productId, boolean paid, int credits) {
        BBLogger.i("purchase " + productId + " paid " + paid);
        // An unpaid answer shows the message and leaves the shop open, with no credits added.
        if (!paid) {
            purchaseFailedBox.fadeInMessageWithKey("purchaseFailedTitle", "purchaseFailedBody");
            return;
        }
        BBLogger.event("PURCHASE_" + productId);
        // The credits come from the row that was tapped, not from the store's answer.
        GameManager.getI().getPref().setCredits(GameManager.getI().getPref().getCredits() + credits, "purchase");
        if (GameManager.getI().getUIScreen() == GameManager.getI().getHomeScreen()) {
            GameManager.getI().getHomeScreen().updateUserInfo();
        }
        fadeOut();
    }

}
