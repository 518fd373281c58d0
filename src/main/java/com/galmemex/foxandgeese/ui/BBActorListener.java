package com.galmemex.foxandgeese.ui;

/**
 * What a box tells its listeners. Every method is empty, so a listener overrides only what it
 * needs.
 */
public class BBActorListener {

    public void onYes() {
    }

    public void onNo() {
    }

    public void onPreFadeInSoft() {
    }

    public void onPreFadeOutSoft() {
    }

    public void eyeIn() {
    }

    public void eyeOut() {
    }

    public void clickBackground() {
    }
}
