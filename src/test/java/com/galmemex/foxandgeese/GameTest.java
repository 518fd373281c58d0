/*
 * Base of the UI tests. Before each test, it points user.home at a temporary folder, marks a first
 * start and builds the game; after each test, it clears the paid flag and disposes the GameManager
 * singleton. Tests advance frames with run or runUntil and find widgets through app.look(), whose
 * lines end in four numbers that tap reads as position and size. Board cells are reached by fixed
 * coordinates 161 apart.
 */
package com.galmemex.foxandgeese;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.backends.standin.StandInApplication;
import com.galmemex.foxandgeese.desktop.DesktopPlatform;
import com.galmemex.foxandgeese.ui.HomeScreen;
import com.galmemex.foxandgeese.util.GameManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import java.util.function.BooleanSupplier;

/**
 * Starts the game as the launcher does, on the stand-in backend stepped by hand, with its own
 * preferences folder, and taps it as a finger would.
 */
public abstract class GameTest {

    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    protected StandInApplication app;

    @Before
    public void startGame() {
        // Must be set before the game is built, so the preferences land in this test's empty
        // folder.
        System.setProperty("user.home", home.getRoot().getPath());
        // Static, so it is set anew for each test rather than left as an earlier test ended it.
        HomeScreen.isFirstTime = true;
        app = StandInApplication.createForTest(new FoxAndGeeseGame(new DesktopPlatform()));
        // Half a second at 60 frames per second is 30 steps, letting the home screen settle before
        // the first tap.
        run(0.5f);
    }

    @After
    public void stopGame() {
        DesktopPlatform.isPaidForTest = false;
        // getI() is a static accessor, so the game it holds is disposed here before the next test
        // builds another.
        GameManager.getI().dispose();
    }

    protected void run(float seconds) {
        // Fixed 1/60 s steps rounded to whole frames: run(0.3f) gives 18 frames and run(0.5f)
        // gives 30.
        app.step(1 / 60f, Math.round(seconds * 60));
    }

    /**
     * Steps frames, in real time for the threads of the AI and the sockets, until the condition holds.
     */
    protected void runUntil(BooleanSupplier condition, float maxSeconds) throws InterruptedException {
        long end = System.currentTimeMillis() + (long) (maxSeconds * 1000);
        while (!condition.getAsBoolean()) {
            // The check comes before each step, so a condition that already holds returns at once;
            // otherwise it fails once wall-clock maxSeconds has passed.
            assertTrue("timed out", System.currentTimeMillis() < end);
            app.step(1 / 60f);
            // Frames are stepped without waiting, so this real sleep is what gives the other
            // threads time to work.
            Thread.sleep(5);
        }
    }

    protected boolean shows(String text) {
        return app.look().contains(text);
    }

    /**
     * Taps the centre of the first shown line that holds the text.
     */
    protected void tap(String text) {
        for (String line : app.look().split("\n")) {
            if (line.contains(text)) {
                // The last four numbers of the line are read as x, y, width and height; a line
                // ending "100 200 50 40" is tapped at 125, 220.
                String[] p = line.split(" ");
                int n = p.length;
                app.tap(Integer.parseInt(p[n - 4]) + Integer.parseInt(p[n - 2]) / 2f, Integer.parseInt(p[n - 3]) + Integer.parseInt(p[n - 1]) / 2f);
                run(0.5f);
                return;
            }
        }
        fail("not shown: " + text);
    }

    protected void tapCell(int x, int y) {
        // Cell 3,5 is tapped at 317 + 483 = 800 and 517 + 805 = 1322.
        app.tap(317 + 161 * x, 517 + 161 * y);
        run(0.3f);
    }

    protected void move(int x1, int y1, int x2, int y2) {
        tapCell(x1, y1);
        tapCell(x2, y2);
        run(1);
    }

    protected boolean stoneAt(int x, int y) {
        // The position is 70 less on each axis than the point tapCell taps. The trailing space
        // stops 447 from also matching 4470, and "Stone.png" matches fox stone images too, so any
        // stone counts.
        return shows("Stone.png " + (247 + 161 * x) + " " + (447 + 161 * y) + " ");
    }

    protected String stones() {
        StringBuilder stones = new StringBuilder();
        for (String line : app.look().split("\n")) {
            if (line.contains("Stone.png")) {
                stones.append(line).append('\n');
            }
        }
        return stones.toString();
    }
}
