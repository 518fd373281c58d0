package com.galmemex.foxandgeese.ui;

import com.galmemex.foxandgeese.util.GameManager;

/**
 * The credits don't cover the lobby's stake; its OK opens the shop.
 */
public class NoCreditBox extends GenericBox {

    public NoCreditBox() {
        super(Box.NO_CREDIT);
        setTextWithKey("noCreditTitle", "noCreditBody");
        addBbActorListener(new BBActorListener() {
            @Override
            public void onYes() {
                GameManager.getI().getUIScreen().getShopBox().fadeIn();
            }
        });
    }
}
