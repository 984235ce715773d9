/* Stand-in for the media library's base player: playlist and seek helpers over VideoPlayer. */
package unnamed;

import java.util.List;

public abstract class AbstractPlayer implements VideoPlayer {
    final VideoPlayer.Builder builder;

    AbstractPlayer(VideoPlayer.Builder builder) { this.builder = builder; }

    /** Only one item is played: the first. */
    public void setMediaEntries(List<MediaEntry> entries) {
        setMediaStream(((SourceFactory) builder.mediaSourceFactory.get()).create(entries.get(0)));
    }

    public void seekToPosition(long positionMs) { seekTo(getCurrentIndex(), positionMs); }

    public void seekToDefaultPosition(int index) { seekTo(index, 0); }
}
