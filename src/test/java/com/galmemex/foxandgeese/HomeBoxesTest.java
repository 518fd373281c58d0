/*
 * Drives the home screen's boxes by taps: the stone-colour toggle in settings, buying an avatar
 * outfit with credits, the shortfall path to the shop, and the debug menu's zoom field. Each test
 * reads the outcome from the preferences held by GameManager and from what the screen shows.
 */
package com.galmemex.foxandgeese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galmemex.foxandgeese.util.DebugMenu;
import com.galmemex.foxandgeese.util.GameManager;
import com.galmemex.foxandgeese.util.Pref;

import org.junit.Test;

public class HomeBoxesTest extends GameTest {

    private Pref pref() {
        return GameManager.getI().getPref();
    }

    @Test
    public void theStoneColourSwitchChangesTheFoxesOfTheNextGame() {
        tap("settings.png");
        // Splitting on the toggle image makes toggles[5] start right after the fifth toggle's
        // image name, so its first line rebuilds that toggle's full line for tap.
        String[] toggles = app.look().split("togglebg.png");
        String colourToggle = "togglebg.png" + toggles[5].split("\n")[0];
        tap(colourToggle);
        assertTrue(pref().isColorBlack());
        app.tap(800, 1950);
        run(0.5f);
        tap("\"Training\"");
        tap("\"A friend\"");
        assertTrue(shows("foxStone.png 569 1091 "));
    }

    private void buyBodyOption(int steps) {
        // Opens the outfit picker from the body image; each ">" advances one option, and Buy then
        // Yes confirms.
        tap("body_0.png");
        for (int i = 0; i < steps; i++) {
            tap("\">\"");
        }
        tap("\"Buy\"");
        tap("\"Yes\"");
    }

    @Test
    public void buyingAnOutfitTakesItsPrice() {
        buyBodyOption(1);
        // From the starting 1000 credits, 750 remains, so the first option costs 250.
        assertEquals(750, pref().getCredits());
        assertEquals(1, pref().getAvatarAssets().get(0));
        assertTrue(shows("body_1.png"));
    }

    @Test
    public void withoutEnoughCreditsTheQuestionLeadsToTheShop() {
        // Set below the price of the second option, so the buy must fail and leave credits and
        // outfit unchanged.
        pref().setCredits(400, "test");
        buyBodyOption(2);
        assertEquals(400, pref().getCredits());
        assertTrue(shows("\"Not enough credits\""));
        tap("\"Yes\"");
        assertTrue(shows("\"Shop\""));
        assertEquals(0, pref().getAvatarAssets().get(0));
    }

    @Test
    public void theDebugMenuClosesOnATapOutsideAndClampsTheZoom() {
        DebugMenu debugMenu = GameManager.getI().getHomeScreen().addBBActor(new DebugMenu());
        // Pairs of typed text and expected zoom: 3 gives 2 and 0.5 gives 1, an empty entry keeps
        // the previous 1.5, and -1 is expected to stay -1.
        for (String[] zoom : new String[][]{{"3", "2"}, {"0.5", "1"}, {"1.5", "1.5"}, {"", "1.5"}, {"-1", "-1"}}) {
            debugMenu.fadeIn();
            run(0.5f);
            // Taps the last shown line holding "field", which is the zoom input, to focus it
            // before typing.
            tap(app.look().substring(app.look().lastIndexOf("field")).split("\n")[0]);
            // Eight backspaces empty the field before the new value is typed.
            app.type("\b\b\b\b\b\b\b\b" + zoom[0]);
            app.tap(100, 1900);
            run(0.5f);
            assertEquals(Float.parseFloat(zoom[1]), pref().getDebugZoom(), 0);
        }
        assertEquals(1600, GameManager.getI().getWorldExtendedWidth(), 0);
    }
}
