/* Stand-in for the media library's playback exception: 2001 network failure, 2004 bad HTTP status, 3003 unknown container. */
package unnamed;

public class PlaybackError extends Exception {
    public final int errorCode;

    public PlaybackError(int errorCode) {
        super("Playback error " + errorCode);
        this.errorCode = errorCode;
    }
}
