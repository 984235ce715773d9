/* Stand-in for the media library's player: no decoding; it opens the stream to learn its tracks and then plays by a clock. */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerImpl extends AbstractPlayer {
    final Handler handler = new Handler(Looper.getMainLooper());
    final List<PlayerContract.Listener> listeners = new ArrayList<>();
    final List<PlaybackObserver> observers = new ArrayList<>();
    /**
     * Any focus loss pauses playback here, even a transient one where ducking would do; the
     * library lowers the volume for a duckable loss.
     */
    final AudioManager.OnAudioFocusChangeListener focus = change -> { if (change < 0) { setPlayWhenReady(false); } };
    MediaStream stream;
    TrackInfo tracks;
    int state = 1, load;
    boolean playWhenReady;
    float speed = 1;
    long basePosition, baseTime;

    public VideoPlayerImpl(VideoPlayer.Builder builder, Object wrapper) { super(builder); }

    AudioManager audio() { return (AudioManager) builder.context.getSystemService(Context.AUDIO_SERVICE); }

    public void initialize() { audio().requestAudioFocus(focus, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN); }

    public void addListener(PlayerContract.Listener listener) { listeners.add(listener); }

    public void addObserver(PlaybackObserver observer) { observers.add(observer); }

    public void setMediaStream(MediaStream stream) { this.stream = stream; }

    public void prepare() {
        int id = ++load;
        MediaStream opened = stream;
        RendererFactory renderers = (RendererFactory) builder.renderersFactory.get();
        setState(2);
        new Thread(() -> {
            Runnable result = open(opened, renderers);
            handler.post(() -> { if (id == load) { result.run(); } });
        }).start();
    }

    Runnable open(MediaStream opened, RendererFactory renderers) {
        try {
            TrackInfo info = opened.open(renderers);
            return () -> {
                tracks = info;
                for (PlayerContract.Listener l : new ArrayList<>(listeners)) { l.onTracksChanged(info); }
                setState(3);
            };
        } catch (PlaybackError error) {
            return () -> {
                setState(1);
                for (PlaybackObserver o : new ArrayList<>(observers)) { o.onError(error); }
                for (PlayerContract.Listener l : new ArrayList<>(listeners)) { l.onPlayerError(error); }
            };
        }
    }

    void setState(int newState) {
        if (state == newState) { return; }
        mark();
        state = newState;
        for (PlaybackObserver o : new ArrayList<>(observers)) { o.onStateChanged(newState); }
        for (PlayerContract.Listener l : new ArrayList<>(listeners)) { l.onPlaybackStateChanged(newState); }
    }

    /** Starts a new clock span at the current position. */
    void mark() {
        basePosition = getCurrentPosition();
        baseTime = SystemClock.uptimeMillis();
    }

    /** A load still running is ignored. */
    public void stop() {
        load++;
        setState(1);
    }

    public void release() {
        stop();
        listeners.clear();
        observers.clear();
        audio().abandonAudioFocus(focus);
    }

    /**
     * Unlike the library's player, no listener hears of this change: neither
     * onPlayWhenReadyChanged nor onIsPlayingChanged fires.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        mark();
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() { return playWhenReady; }

    public void setPlaybackRate(PlaybackRate rate) {
        mark();
        speed = rate.speed;
    }

    /**
     * The index is ignored and no position discontinuity is reported, unlike the library, which
     * notifies listeners of each seek.
     */
    public void seekTo(int index, long positionMs) {
        basePosition = Math.max(0, positionMs);
        baseTime = SystemClock.uptimeMillis();
    }

    public void seekBack() { seekTo(0, getCurrentPosition() - builder.seekBackIncrementMs); }

    public void seekForward() { seekTo(0, getCurrentPosition() + 15000); }

    public int getCurrentIndex() { return 0; }

    public long getContentPosition() { return getCurrentPosition(); }

    public long getCurrentPosition() {
        boolean running = state == 3 && playWhenReady;
        return basePosition + (running ? (long) ((SystemClock.uptimeMillis() - baseTime) * speed) : 0);
    }

    TrackChooser chooser() { return builder.trackSelector.get(); }

    public void setTrackParameters(TrackParameters parameters) { chooser().setParameters(parameters); }

    public TrackParameters getTrackParameters() { return chooser().parameters; }

    public TrackInfo getCurrentTracks() { return tracks; }
}
