import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

public class SoundTest {

    @BeforeClass
    public static void start() throws Exception {
        Game.start();
    }

    @Test
    public void soundPlaysOnlyWhileOnAndNeverHoldsTheGameUp() {
        Game.toHome(true);
        SoundPlayer sound = SliderCanvas.soundPlayer;
        // Kept so the test can later show that turning sound off closes this same player and that
        // a run with sound off makes no new one.
        Player music = sound.player;
        assertEquals("audio/midi", music.getContentType());
        assertFalse(sound.isFinished());

        // sound entry: off stops the music
        SliderCanvas.menuIndex = 3;
        Game.press(Game.FIRE);
        assertFalse(SliderCanvas.soundOn);
        assertTrue(sound.isFinished());
        // Turning sound off closes the player rather than pausing it.
        assertEquals(Player.CLOSED, music.getState());

        // a run with sound off plays nothing
        Game.startRun();
        assertEquals(SliderCanvas.STATE_GAME, SliderCanvas.state);
        assertSame(music, sound.player);

        // with sound on a run starts with /jump
        Game.press(Game.MENU);
        SliderCanvas.soundOn = true;
        Game.startRun();
        assertNotSame(music, sound.player);
        assertEquals("audio/x-wav", sound.player.getContentType());

        // a sound that cannot play reads as finished at once
        sound.play("/none", (byte) 0);
        assertTrue(sound.isFinished());
    }
}
