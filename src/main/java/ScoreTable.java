import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * The online high score table. store() holds one entry; submit() posts it in its own thread to
 * the score server named by the MIDlet attribute Score-URL, as the lines table, key, size, name,
 * score and digits, and sets finished once the exchange is over, taken or not.
 */
public final class ScoreTable implements Runnable {

    /**
     * Static, so store() and the setters fill the one entry that every instance's run() sends.
     */
    private static int table;
    private static String key;
    private static int size;
    private static String name;
    private static int score;
    private static String digits;
    public volatile boolean finished;

    public static final void open(int table) {
        ScoreTable.table = table;
    }

    public static final void setKey(String key) {
        ScoreTable.key = key;
    }

    public static final void setSize(int size) {
        ScoreTable.size = size;
    }

    public static final void store(String name, int score, String digits) {
        ScoreTable.name = name;
        ScoreTable.score = score;
        ScoreTable.digits = digits;
    }

    public final void submit() {
        // Cleared before the thread starts, so a caller that polls never sees the previous
        // exchange's true.
        finished = false;
        new Thread(this).start();
    }

    public final void run() {
        HttpConnection connection = null;
        try {
            connection = (HttpConnection) Connector.open(SliderCanvas.startup.getAppProperty("Score-URL"));
            connection.setRequestMethod(HttpConnection.POST);
            OutputStream out = connection.openOutputStream();
            out.write((table + "\n" + key + "\n" + size + "\n" + name + "\n" + score + "\n" + digits + "\n").getBytes("UTF-8"));
            out.close();
            // Asking for the status sends the request and waits for the reply; the reply body is
            // never read.
            connection.getResponseCode();
        } catch (Exception e) {
        }
        // If open failed, connection is still null, and the NullPointerException ends in this
        // catch.
        try {
            connection.close();
        } catch (Exception e) {
        }
        finished = true;
    }
}
