/*
 * Checks the score upload: up at the question opens the name form holding the last name, OK posts
 * the entry in the background, and the game goes home whether or not a score server answers.
 */
import static org.junit.Assert.*;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class UploadTest {

    @BeforeClass
    public static void start() throws Exception {
        Game.start();
        Game.toHome(false);
    }

    @Before
    public void uploadQuestion() {
        // The high score 1234 is what is uploaded; scoreText gives the digits line.
        SliderCanvas.highScore = 1234;
        SliderCanvas.scoreText = "000980";
        SliderCanvas.playerName = "LAST";
        SliderCanvas.state = SliderCanvas.STATE_UPLOAD_PROMPT;
        SliderCanvas.redraw = true;
    }

    /** The screen shown once the display has taken it. */
    private static Object shown(Class<?> kind) throws InterruptedException {
        // The display may switch screens after a delay, so this polls up to 100 times, 20 ms
        // apart, for the wanted screen.
        for (int i = 0; i < 100 && !kind.isInstance(SliderCanvas.startup.display.getCurrent()); i++) {
            Thread.sleep(20);
        }
        return SliderCanvas.startup.display.getCurrent();
    }

    /** Up at the question, then OK on the name form with the name given. */
    private static void upload(String name) throws InterruptedException {
        Game.press(Game.UP);
        NameEntryForm form = (NameEntryForm) shown(NameEntryForm.class);
        assertEquals("LAST", NameEntryForm.nameField.getString());
        NameEntryForm.nameField.setString(name);
        // commandAction is called as the display would call it on OK; the state turns to uploading
        // and the canvas comes back.
        Game.canvas.commandAction(NameEntryForm.okCommand, form);
        assertEquals(SliderCanvas.STATE_UPLOADING, SliderCanvas.state);
        assertSame(Game.canvas, shown(SliderCanvas.class));
        // stepUntil gives up after ten seconds, hence the assert that home was reached.
        Game.stepUntil(SliderCanvas.STATE_HOME);
        assertEquals(SliderCanvas.STATE_HOME, SliderCanvas.state);
    }

    @Test
    public void uploadBringsTheEntryToTheScoreServer() throws Exception {
        ScoreServer server = new ScoreServer(Game.port);
        try {
            upload("ACE");
            // The server keys a table by its table and key lines joined with a space.
            List<ScoreServer.Entry> table = server.tables.get("1 qwerty");
            assertEquals(1, table.size());
            assertEquals("ACE", table.get(0).name);
            assertEquals(1234, table.get(0).score);
            assertEquals("000980", table.get(0).digits);
            SliderCanvas.playerName = "";
            SliderCanvas.loadSettings();
            assertEquals("ACE", SliderCanvas.playerName);
        } finally {
            server.stop();
        }
    }

    @Test
    public void unreachableServerStillReturnsToTheHomeMenu() throws Exception {
        // Nothing listens on Game.port here, so the post fails; ScoreTable still sets finished and
        // the game goes home.
        upload("NOBODY");
    }
}
