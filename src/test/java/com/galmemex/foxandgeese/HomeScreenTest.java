/*
 * Checks that a fresh start shows the user name, both 1000 balances, the Online and Training
 * buttons and six icon images. Also checks that back followed by Yes asks the application to exit.
 */
package com.galmemex.foxandgeese;

import static org.junit.Assert.assertTrue;

import com.galmemex.foxandgeese.util.GameManager;

import org.junit.Test;

public class HomeScreenTest extends GameTest {

    @Test
    public void startShowsTheHomeScreen() {
        String look = app.look();
        for (String shown : new String[]{"\"" + GameManager.getI().getPref().getUserName() + "\"", "\"1000\u00BC\"",
                "\"1000\u00BD\"", "\"Online\"", "\"Training\"", "settings.png", "info.png", "bug.png", "shop.png",
                "highscore.png", "share.png"}) {
            assertTrue(shown, look.contains(shown));
        }
    }

    @Test
    public void backAsksAndYesQuits() {
        app.back();
        run(0.5f);
        tap("\"Yes\"");
        assertTrue(app.isExitRequested());
    }
}
