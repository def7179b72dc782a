/*
 * Checks the home menu's exit entry with sound on: fire on entry 4 must stop the loop and the
 * sound, make the MIDlet stop being the emulator's current one, and keep the high score saved.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @BeforeClass
    public static void start() throws Exception {
        Game.start();
        Game.toHome(true);
    }

    @Test
    public void exitSavesStopsAndEndsTheMidletThroughTheEndAd() {
        assertSame(SliderCanvas.startup, MIDletBridge.getCurrentMIDlet());
        SliderCanvas.highScore = 77;
        SliderCanvas.running = true;
        SliderCanvas.menuIndex = 4;
        Game.press(Game.FIRE);
        assertFalse(SliderCanvas.running);
        assertTrue(SliderCanvas.soundPlayer.isFinished());
        assertNotSame(SliderCanvas.startup, MIDletBridge.getCurrentMIDlet());
        // Clearing the field first means the 77 read back can only come from the record store
        // written during exit.
        SliderCanvas.highScore = 0;
        SliderCanvas.loadSettings();
        assertEquals(77, SliderCanvas.highScore);
    }
}
