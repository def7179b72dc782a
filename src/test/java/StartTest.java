/*
 * Covers startup up to the home menu: the wait before the sound prompt, the loaded assets, and how
 * the prompt's answer sets the sound and leads through the game splash.
 */
import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {

    @BeforeClass
    public static void start() throws Exception {
        Game.start();
    }

    @Test
    public void startsBehindTheAdAndReachesTheSoundPromptWithAssetsLoaded() {
        assertTrue(VservManager.startMainApp);
        // promptMillis is the prompt's state start, so at least 2000 ms pass from launch to the
        // prompt.
        assertTrue(Game.promptMillis - Game.startMillis >= 2000);
        assertNotNull(SliderCanvas.titleImage);
        // The widths and text entries show that the font, the sprite images and the texts table
        // were read from their resources.
        assertEquals(128, SliderCanvas.fontImage.getWidth());
        assertEquals(96, SliderCanvas.spriteImages[1].getWidth());
        assertEquals("RESUME", SliderCanvas.texts[1].toString());
        assertEquals("LEFT ON - RIGHT OFF", SliderCanvas.texts[14].toString());
        assertNotNull(SliderCanvas.soundPlayer);
    }

    @Test
    public void soundPromptSetsTheSoundAndLeadsThroughTheGameSplashToTheHomeMenu() {
        // Back turns sound off and creates no player.
        SliderCanvas.state = SliderCanvas.STATE_SOUND_PROMPT;
        Game.press(Game.BACK);
        assertFalse(SliderCanvas.soundOn);
        assertEquals(SliderCanvas.STATE_SPLASHAD, SliderCanvas.state);
        assertNull(SliderCanvas.soundPlayer.player);
        // Moving stateStart 6000 ms back lets a single frame end the splash on its own.
        SliderCanvas.stateStart -= 6000;
        Game.step();
        assertEquals(SliderCanvas.STATE_HOME, SliderCanvas.state);

        SliderCanvas.state = SliderCanvas.STATE_SOUND_PROMPT;
        // Menu turns sound on and starts the music at once.
        Game.press(Game.MENU);
        assertTrue(SliderCanvas.soundOn);
        assertEquals(SliderCanvas.STATE_SPLASHAD, SliderCanvas.state);
        // the first pass of /in has ended, and it now loops
        assertEquals(Player.STARTED, SliderCanvas.soundPlayer.player.getState());
        // Without the time shift one frame leaves the splash up; fire ends it and opens home at
        // entry 1.
        Game.step();
        assertEquals(SliderCanvas.STATE_SPLASHAD, SliderCanvas.state);
        Game.press(Game.FIRE);
        assertEquals(SliderCanvas.STATE_HOME, SliderCanvas.state);
        assertEquals(1, SliderCanvas.menuIndex);
    }
}
