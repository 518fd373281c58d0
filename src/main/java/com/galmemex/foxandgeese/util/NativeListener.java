package com.galmemex.foxandgeese.util;

/**
 * The platform's answer to an ad request: playAd tells whether an ad will play, adDone that it
 * has ended.
 */
public class NativeListener {

    public void playAd(boolean playAd) {
    }

    public void adDone() {
    }
}
