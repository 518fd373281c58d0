package com.galmemex.foxandgeese.ui;

/**
 * Held by the home screen, but nothing opens it.
 */
public class ChooseScoreList extends Box {

    public ChooseScoreList() {
        super(Box.CHOOSE_SCORE_LIST);
    }
}
