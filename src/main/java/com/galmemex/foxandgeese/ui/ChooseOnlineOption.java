package com.galmemex.foxandgeese.ui;

/**
 * Held by the home screen, but nothing opens it.
 */
public class ChooseOnlineOption extends Box {

    public ChooseOnlineOption() {
        super(Box.CHOOSE_ONLINE_OPTION);
    }
}
