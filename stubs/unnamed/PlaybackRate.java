/* Stand-in for the media library's playback parameters: the playback speed. */
package unnamed;

public class PlaybackRate {
    public final float speed;

    public PlaybackRate(float speed) { this.speed = speed; }
}
