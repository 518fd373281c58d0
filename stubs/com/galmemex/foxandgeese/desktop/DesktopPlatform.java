// Stand-in for the platform's services (ads, store, share, help): none can be had here.
package com.galmemex.foxandgeese.desktop;

import com.badlogic.gdx.Gdx;
import com.galmemex.foxandgeese.util.GameListener;
import com.galmemex.foxandgeese.util.GameManager;
import com.galmemex.foxandgeese.util.NativeListener;

/**
 * Stand-in for the platform the launcher hands the game (ads, store, share, help): there are no
 * such services here, so it prints what it would open, shows no ads and is paid for nothing.
 */
public class DesktopPlatform implements GameListener {

    /**
     * Whether the store counts purchases as paid; only a test sets it.
     */
    public static boolean isPaidForTest = false;

    @Override
    public void openHelpShift() {
        System.out.println("platform: the help center would open here");
    }

    @Override
    public void shareLink(String url) {
        System.out.println("platform: share " + url);
    }

    @Override
    public void playInterstitialAd(NativeListener nativeListener) {
        nativeListener.playAd(false);
    }

    /**
     * No ad plays; the reward is handed on as when an ad has been watched.
     */
    @Override
    public void playRewardAd(final NativeListener nativeListener) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                GameManager.getI().getHomeScreen().showReward();
                nativeListener.adDone();
            }
        });
    }

    @Override
    public boolean isStoreReady() {
        return true;
    }

    @Override
    public void buy(String productId, PurchaseListener purchaseListener) {
        System.out.println("platform: buy " + productId + (isPaidForTest ? " paid" : " not paid"));
        purchaseListener.onPurchase(productId, isPaidForTest);
    }

    @Override
    public void openStorePage() {
        System.out.println("platform: the store page would open here");
    }
}
