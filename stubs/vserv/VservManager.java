/*
 * Stand-in for the Vserv ad SDK's VservManager: an ad service, not rebuilt here. It shows no ad;
 * showAtStart hands over to the game at once, as the SDK does once its start ad is done, and
 * showAtEnd ends the MIDlet, as the SDK does after its end ad.
 */
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager {

    public static boolean startMainApp;
    private final MIDlet midlet;

    /**
     * Unlike the SDK, this stub ignores config.
     */
    public VservManager(MIDlet midlet, Hashtable config) {
        this.midlet = midlet;
    }

    public void showAtStart() {
        startMainApp = true;
        ((Startup) midlet).constructorMainApp();
        ((Startup) midlet).startMainApp();
    }

    public void showAtEnd() {
        midlet.notifyDestroyed();
    }
}
