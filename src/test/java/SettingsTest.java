/*
 * Checks that the settings live in the SliderKD record store: a first start writes one record with
 * the defaults, and saveSettings then loadSettings bring back high score, name, unlock mask, level
 * and sound.
 */
import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

public class SettingsTest {

    @BeforeClass
    public static void start() throws Exception {
        Game.start();
    }

    @Test
    public void settingsStayInTheRecordStore() throws Exception {
        // the empty store gave the defaults at start and now holds them
        assertEquals(0, SliderCanvas.highScore);
        assertEquals("", SliderCanvas.playerName);
        assertEquals(1, SliderCanvas.unlockMask);
        assertEquals(1, SliderCanvas.level);
        assertEquals(1, RecordStore.openRecordStore("SliderKD", false).getNumRecords());

        SliderCanvas.highScore = 4321;
        SliderCanvas.playerName = "ACE";
        SliderCanvas.unlockMask = 7;
        SliderCanvas.level = 3;
        SliderCanvas.soundOn = false;
        SliderCanvas.saveSettings();
        // Setting each field back to its default before loading makes each assert prove the value
        // came from the store.
        SliderCanvas.highScore = 0;
        SliderCanvas.playerName = "";
        SliderCanvas.unlockMask = 1;
        SliderCanvas.level = 1;
        SliderCanvas.soundOn = true;
        SliderCanvas.loadSettings();
        assertEquals(4321, SliderCanvas.highScore);
        assertEquals("ACE", SliderCanvas.playerName);
        assertEquals(7, SliderCanvas.unlockMask);
        assertEquals(3, SliderCanvas.level);
        assertFalse(SliderCanvas.soundOn);
    }
}
