package unnamed;

public class PlayerUtils {
    /** 8 is immersive. */
    public static int displayMode = 0;

    /** True when the player's tracks hold a supported video, audio or text track. */
    public static boolean hasSelectableTracks(VideoPlayer player) {
        TrackInfo tracks = player.getCurrentTracks();
        return tracks != null && (tracks.isTypeSupported(2) || tracks.isTypeSupported(1) || tracks.isTypeSupported(3));
    }
}
