/* Stand-in for the media library's player interface and its builder. States: 1 idle, 2 buffering, 3 ready. */
package unnamed;

import android.content.Context;

public interface VideoPlayer {
    void initialize();
    void addListener(PlayerContract.Listener listener);
    void addObserver(PlaybackObserver observer);
    void setMediaStream(MediaStream stream);
    void prepare();
    void stop();
    void release();
    void setPlayWhenReady(boolean playWhenReady);
    boolean getPlayWhenReady();
    void seekTo(int index, long positionMs);
    void seekBack();
    void seekForward();
    int getCurrentIndex();
    long getContentPosition();
    long getCurrentPosition();
    void setTrackParameters(TrackParameters parameters);
    TrackParameters getTrackParameters();
    TrackInfo getCurrentTracks();
    void setPlaybackRate(PlaybackRate rate);

    class Builder {
        public final Context context;
        public FactorySupplier mediaSourceFactory, renderersFactory;
        public SelectorSupplier trackSelector;
        public EstimatorSupplier bandwidthEstimator;
        /**
         * releaseTimeoutMs starts at zero here, unlike the library's builder, which gives it a
         * nonzero default.
         */
        public long releaseTimeoutMs, closeTimeoutMs, seekBackIncrementMs = 5000;
        public boolean built;

        public Builder(Context context) { this.context = context; }
    }
}
