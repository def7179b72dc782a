/*
 * Drives the home menu, the help pages and leaving and resuming a run, one emulated MIDlet started
 * once with sound off serving every test. Each test begins at the home menu with started cleared,
 * so entry 0 (resume) is not offered and the cursor opens at 1; the tests that set started see it
 * open at 0 instead. Keys go in through Game.press, one pressed frame and one released frame, so
 * each press moves the menu by exactly one step.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {

    @BeforeClass
    public static void start() throws Exception {
        Game.start();
        Game.toHome(false);
    }

    @Before
    public void home() {
        // With started false, enterMenu puts the cursor at 1; both this setup and the later resets
        // rely on it.
        SliderCanvas.started = false;
        SliderCanvas.enterMenu();
    }

    @Test
    public void homeMenuOffersResumeOnlyDuringARunAndActs() {
        // Up at entry 1 stays put and five downs stop at 4, so without a run the cursor is held to
        // 1..4.
        assertEquals(1, SliderCanvas.menuIndex);
        Game.press(Game.UP);
        assertEquals(1, SliderCanvas.menuIndex);
        for (int i = 0; i < 5; i++) {
            Game.press(Game.DOWN);
        }
        assertEquals(4, SliderCanvas.menuIndex);
        Game.press(Game.UP);
        assertEquals(3, SliderCanvas.menuIndex);

        // sound entry toggles the sound and saves it
        Game.press(Game.FIRE);
        assertTrue(SliderCanvas.soundOn);
        SliderCanvas.soundOn = false;
        // Loading after clearing the field proves the toggle was written to the record store, not
        // only set in memory.
        SliderCanvas.loadSettings();
        assertTrue(SliderCanvas.soundOn);
        Game.press(Game.FIRE);
        assertFalse(SliderCanvas.soundOn);

        SliderCanvas.menuIndex = 2;
        Game.press(Game.FIRE);
        assertEquals(SliderCanvas.STATE_HELP, SliderCanvas.state);

        // enterMenu resets the cursor to 1, so this fire opens the levels screen.
        SliderCanvas.enterMenu();
        Game.press(Game.FIRE);
        assertEquals(SliderCanvas.STATE_LEVELS, SliderCanvas.state);

        SliderCanvas.started = true;
        SliderCanvas.enterMenu();
        assertEquals(0, SliderCanvas.menuIndex);
        Game.press(Game.FIRE);
        assertEquals(SliderCanvas.STATE_GAME, SliderCanvas.state);
    }

    @Test
    public void leavingARunOffersResumeAndResumeGoesOnWithTheSameRun() {
        Game.startRun();
        Game.steps(10);
        // The 0 is no key: that pass calls pauseApp instead, so menu, back, star and a pause must
        // each leave the run resumable from entry 0.
        int[] leave = {Game.MENU, Game.BACK, Game.STAR, 0};
        for (int key : leave) {
            int x = SliderCanvas.playerX;
            if (key == 0) {
                SliderCanvas.startup.pauseApp();
            } else {
                Game.press(key);
            }
            assertEquals(SliderCanvas.STATE_HOME, SliderCanvas.state);
            assertEquals(0, SliderCanvas.menuIndex);
            Game.press(Game.FIRE);
            assertEquals(SliderCanvas.STATE_GAME, SliderCanvas.state);
            assertTrue(SliderCanvas.started);
            Game.step();
            // The player moving on one frame after resume shows the run was kept, not ended.
            assertTrue(SliderCanvas.playerX > x);
        }
    }

    @Test
    public void helpStepsThroughThreePagesBackToTheHomeMenu() {
        // Help opens on page 0 and menuIndex serves as the page; each fire turns one page, and
        // fire on page 2 goes home.
        SliderCanvas.menuIndex = 2;
        Game.press(Game.FIRE);
        assertEquals(SliderCanvas.STATE_HELP, SliderCanvas.state);
        assertEquals(0, SliderCanvas.menuIndex);
        Game.press(Game.FIRE);
        assertEquals(1, SliderCanvas.menuIndex);
        Game.press(Game.FIRE);
        assertEquals(2, SliderCanvas.menuIndex);
        assertEquals(SliderCanvas.STATE_HELP, SliderCanvas.state);
        Game.press(Game.FIRE);
        assertEquals(SliderCanvas.STATE_HOME, SliderCanvas.state);
    }

    @Test
    public void readResourceLinePicksTheField() {
        // The index counts from 1: 1 gives ONE and 4 gives FOUR from /lines.
        assertEquals("ONE", Game.canvas.readResourceLine("/lines", 1));
        assertEquals("TWO", Game.canvas.readResourceLine("/lines", 2));
        assertEquals("THREE", Game.canvas.readResourceLine("/lines", 3));
        assertEquals("FOUR", Game.canvas.readResourceLine("/lines", 4));
        assertEquals("HELP", SliderCanvas.texts[3].toString());
    }
}
