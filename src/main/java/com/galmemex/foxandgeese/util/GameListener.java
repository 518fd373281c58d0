package com.galmemex.foxandgeese.util;

/**
 * What the platform's launcher hands the game: ads, store, share and help.
 */
public interface GameListener {

    void openHelpShift();

    void shareLink(String url);

    void playInterstitialAd(NativeListener nativeListener);

    void playRewardAd(NativeListener nativeListener);

    /**
     * True once the store has answered with its products.
     */
    boolean isStoreReady();

    /**
     * Asks the store to buy a product; the listener hears whether it was paid.
     */
    void buy(String productId, PurchaseListener purchaseListener);

    void openStorePage();

    interface PurchaseListener {
        void onPurchase(String productId, boolean paid);
    }
}
