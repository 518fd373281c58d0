/*
 * Checks the credit paths on the desktop platform. The reward button adds GameManager's reward
 * credits. A daily bonus added to the online client's list is paid on the next frames and doubled
 * by OK then Yes. A shop purchase fails without changing the 1000 starting credits.
 */
package com.galmemex.foxandgeese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galmemex.foxandgeese.util.Bonus;
import com.galmemex.foxandgeese.util.GameManager;

import org.junit.Test;

public class PlatformTest extends GameTest {

    private int credits() {
        return GameManager.getI().getPref().getCredits();
    }

    @Test
    public void theRewardButtonAddsTheReward() {
        tap("reward.png");
        assertEquals(1000 + GameManager.getI().getCredits("reward"), credits());
        assertTrue(shows("\"+100\u00BD\""));
    }

    @Test
    public void theDailyBonusAddsItsCreditsAndDoublingAddsThemAgain() {
        // Added straight to the bonus list; one second of frames lets the game pay it, 1000 + 200
        // = 1200.
        GameManager.getI().getOnlineServerNew().getBonuses().add(new Bonus(Bonus.DAILY, 200));
        run(1);
        assertEquals(1200, credits());
        tap("\"OK\"");
        tap("\"Yes\"");
        // Doubling pays the 200 a second time, giving 1400.
        assertEquals(1400, credits());
        assertTrue(shows("\"1400\u00BD\""));
    }

    @Test
    public void aPurchaseStaysUnpaid() {
        tap("shop.png");
        tap("\"0.99\"");
        assertTrue(shows("\"Purchase failed\""));
        assertEquals(1000, credits());
    }
}
