/*
 * Lifecycle entry point that sends start, pause and destroy calls either to a VservManager
 * configured with an appId, or to the SliderCanvas game once VservManager.startMainApp is true.
 * Until that flag is set, pause requests are ignored.
 */
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Startup extends MIDlet {

    public Display display;
    public SliderCanvas gameCanvas;
    static Hashtable configHashTable;
    static boolean isStartInstanceRunning;

    public void constructorMainApp() {
        try {
            gameCanvas = new SliderCanvas();
            SliderCanvas.startup = this;
        } catch (IOException e) {
        }
    }

    protected void startApp() {
        if (VservManager.startMainApp) {
            startMainApp();
            return;
        }
        // The static guard stops repeated startApp calls from building a second VservManager while
        // the flag is still false.
        if (isStartInstanceRunning) {
            return;
        } else {
            isStartInstanceRunning = true;
            configHashTable = new Hashtable();
            configHashTable.put("appId", "YOUR_APP_ID");
            VservManager vservManager = new VservManager(this, configHashTable);
            vservManager.showAtStart();
        }
    }

    /**
     * Relies on constructorMainApp having already created gameCanvas and set SliderCanvas.startup.
     */
    public final void startMainApp() {
        display = Display.getDisplay(this);
        display.setCurrent(gameCanvas);
        gameCanvas.initGame();
    }

    public final void destroyMainApp(boolean unconditional) {
        gameCanvas.stopGame();
    }

    protected final void pauseMainApp() {
        gameCanvas.pauseApp();
    }

    /**
     * Stops the game through destroyApp before building a fresh config for the VservManager end
     * screen.
     */
    public final void showEndAd() {
        destroyApp(true);
        configHashTable = new Hashtable();
        configHashTable.put("appId", "YOUR_APP_ID");
        VservManager vservManager = new VservManager(this, configHashTable);
        vservManager.showAtEnd();
    }

    protected final void pauseApp() {
        if (!VservManager.startMainApp) {
            return;
        }
        pauseMainApp();
    }

    public final void destroyApp(boolean destroyAll) {
        destroyMainApp(destroyAll);
    }
}
