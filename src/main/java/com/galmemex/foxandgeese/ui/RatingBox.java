package com.galmemex.foxandgeese.ui;

import com.galmemex.foxandgeese.util.BBLogger;
import com.galmemex.foxandgeese.util.GameManager;

/**
 * Asks for a store rating after a win; once the store was opened it is not asked again.
 */
public class RatingBox extends GenericBox {

    public RatingBox() {
        super(Box.RATING);
        setTextWithKey("ratingTitle", "ratingBody");
        addBbActorListener(new BBActorListener() {
            @Override
            public void onYes() {
                BBLogger.event("RATING_YES");
                GameManager.getI().getPref().setSentToStore(true);
                GameManager.getI().getGameListener().openStorePage();
            }
        });
    }
}
