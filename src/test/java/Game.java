import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.ServerSocket;

import org.microemu.app.Headless;

/**
 * Starts the MIDlet as the phone does, in MicroEmulator's headless mode, waits for the sound
 * prompt, then holds the game thread so that a test steps the game's frames itself.
 */
final class Game {

    /**
     * FIRE, UP, DOWN and STAR are the MIDP codes of keys 5, 2, 8 and *.
     */
    static final int MENU = -21, BACK = -22, FIRE = 53, UP = 50, DOWN = 56, STAR = 42;
    static int port;
    static SliderCanvas canvas;
    static long startMillis;
    static long promptMillis;

    static SliderCanvas start() throws Exception {
        // Port 0 picks a free port. The socket is closed again so ScoreServer can bind that same
        // number.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        File jad = File.createTempFile("slider", ".jad");
        jad.deleteOnExit();
        try (FileWriter out = new FileWriter(jad)) {
            out.write("MIDlet-1: Slider, , Startup\nMIDlet-Name: Slider\nMIDlet-Vendor: Slider\nMIDlet-Version: 1.0.0\n"
                    + "Score-URL: http://localhost:" + port + "/\n");
        }
        startMillis = System.currentTimeMillis();
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "--propertiesjad", jad.getPath(), "Startup"});
        long end = startMillis + 15000;
        while (SliderCanvas.state != SliderCanvas.STATE_SOUND_PROMPT && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        if (SliderCanvas.state != SliderCanvas.STATE_SOUND_PROMPT) {
            throw new IllegalStateException("no sound prompt, state " + SliderCanvas.state);
        }
        promptMillis = SliderCanvas.stateStart;
        canvas = SliderCanvas.startup.gameCanvas;
        // Stops the game's own loop. The pause lets that thread finish its frame before the test
        // steps frames itself.
        SliderCanvas.running = false;
        Thread.sleep(300);
        return canvas;
    }

    /** One frame, as the game thread runs it. */
    static void step() {
        if (SliderCanvas.state == SliderCanvas.STATE_GAME) {
            canvas.updateGame();
        } else {
            canvas.renderState();
        }
        // now is set after the frame, so the next frame sees the time that really passed.
        SliderCanvas.now = System.currentTimeMillis();
    }

    static void steps(int frames) {
        while (--frames >= 0) {
            step();
        }
    }

    /** A key pressed for one frame, then released for one. */
    static void press(int key) {
        canvas.keyPressed(key);
        step();
        canvas.keyReleased(key);
        step();
    }

    /** Steps frames until the game reaches the state, for at most ten seconds. */
    static void stepUntil(byte state) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Sleeping between frames lets timed states and the upload thread move on.
        while (SliderCanvas.state != state && System.currentTimeMillis() < end) {
            step();
            Thread.sleep(5);
        }
    }

    /** From the sound prompt through the game splash to the home menu, sound as chosen. */
    static void toHome(boolean sound) {
        // MENU answers the prompt with sound on and BACK with it off; FIRE then leaves the splash.
        press(sound ? MENU : BACK);
        press(FIRE);
    }

    /** From the home menu: new game, the first character, and the run's first frame. */
    static void startRun() {
        SliderCanvas.menuIndex = 1;
        press(FIRE);
        press(FIRE);
        step();
    }
}
