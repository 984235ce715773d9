/* Stand-in for the media library's player interface: its listener and the event types. */
package unnamed;

import java.util.List;

public interface PlayerContract {
    /**
     * All methods are abstract here, so implementers must override each one; the library's
     * listener gives them empty default bodies.
     */
    interface Listener {
        void onPlaybackStateChanged(int playbackState);
        void onPlayerError(PlaybackError error);
        void onTracksChanged(TrackInfo tracks);
        void onTrackParametersChanged(TrackParameters params);
        void onIsPlayingChanged(boolean isPlaying);
        void onRepeatModeChanged(int repeatMode);
        void onShuffleModeChanged(boolean shuffleModeEnabled);
        void onSurfaceSizeChanged(int width, int height);
        void onLoadingChanged(boolean loading);
        void onSkipSilenceChanged(boolean skipSilence);
        void onVolumeChanged(float volume);
        void onPlayerIdle();
        void onAudioProfileChanged(AudioProfile audioProfile);
        void onFrameSizeChanged(FrameSize frameSize);
        void onEvents(EventSet events);
        void onAudioSessionIdChanged(int sessionId);
        void onPlayWhenReadyChanged(boolean playWhenReady, int reason);
        void onSeekProcessed();
        void onDeviceVolumeChanged(int volume, boolean muted);
        void onMediaEntryTransition(MediaEntry mediaItem, int reason);
        void onPlaybackRateChanged(PlaybackRate rate);
        void onMediaDetailsChanged(MediaDetails metadata);
        void onCues(List cues);
        void onMetadata(StreamMetadata metadata);
        void onSuppressionReasonChanged(int reason);
        void onFirstFrameRendered();
        void onPlaybackRestarted();
        void onPlayerErrorChanged(PlaybackError error);
        void onCueSetChanged(CueSet cueSet);
        void onCommandsChanged(CommandSet commands);
        void onDeviceDetailsChanged(DeviceDetails details);
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);
        void onPositionDiscontinuity(Position oldPosition, Position newPosition, int reason);
    }

    /**
     * These three classes are empty, unlike the library's, which carry data.
     */
    class EventSet {}

    class CommandSet {}

    class Position {}
}
