import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * Plays one sound resource at a time through MMAPI; its type byte is 0 for MIDI, 1 for WAV. A
 * sound that cannot play, or cannot report its end, reads as finished.
 */
public final class SoundPlayer implements PlayerListener {

    Player player;
    private String resource;
    private byte type;
    private volatile boolean finished = true;

    public final void play(String resource, byte type) {
        this.resource = resource;
        this.type = type;
        // A new sound plays one pass; playSfx(-1) on the same resource loops it.
        playSfx(1);
    }

    /**
     * Plays the current sound again, loopCount times (-1 until stopped).
     */
    public final void playSfx(int loopCount) {
        stop();
        try {
            player = Manager.createPlayer(getClass().getResourceAsStream(resource), type == 0 ? "audio/midi" : "audio/x-wav");
            // A new player is UNREALIZED; one that reads CLOSED could not open and sends no events.
            finished = player.getState() == Player.CLOSED;
            player.addPlayerListener(this);
            player.setLoopCount(loopCount);
            player.start();
        } catch (Exception e) {
            finished = true;
        }
    }

    public final void playerUpdate(Player source, String event, Object data) {
        // Events can arrive late from a player that has since been replaced; the source check
        // keeps them from ending the current sound.
        if (source == player && (END_OF_MEDIA.equals(event) || STOPPED.equals(event) || ERROR.equals(event) || CLOSED.equals(event))) {
            finished = true;
        }
    }

    public final boolean isFinished() {
        return finished;
    }

    public final void stop() {
        if (player != null) {
            // The closed player stays in the field until playSfx replaces it.
            player.close();
        }
        finished = true;
    }
}
