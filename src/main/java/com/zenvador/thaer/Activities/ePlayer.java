/*
 * Full-screen video activity that plays a stream picked from a list of servers and falls back to
 * other servers when playback fails. Server maps arrive as JSON in the launching intent, or a
 * single address arrives as the intent data. loadServers builds one button per server,
 * selectServer reads that server's url and headers into the static fields, and startPlayback
 * either hands off to wPlayer or rebuilds the player through releasePlayer and initializePlayer.
 * PlayerListener drives the progress bar and the retry chain, while the lifecycle callbacks save
 * the position, release the player and reload servers on start or resume.
 */
package com.zenvador.thaer.Activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.zenvador.thaer.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AbstractPlayer;
import unnamed.AdManager;
import unnamed.AppHelper;
import unnamed.AppPreferences;
import unnamed.AudioProfile;
import unnamed.BackgroundTask;
import unnamed.BandwidthEstimator;
import unnamed.BaseActivity;
import unnamed.ButtonClickHandler;
import unnamed.CallbackTask;
import unnamed.ConnectionUtils;
import unnamed.CueSet;
import unnamed.DeviceDetails;
import unnamed.DeviceUtils;
import unnamed.EstimatorSupplier;
import unnamed.ExtractorSet;
import unnamed.FactorySupplier;
import unnamed.FloatingPlayer;
import unnamed.FrameSize;
import unnamed.HeaderParser;
import unnamed.HttpStreamSource;
import unnamed.MediaDetails;
import unnamed.MediaEntry;
import unnamed.MediaStream;
import unnamed.MediaUtils;
import unnamed.PlaybackError;
import unnamed.PlaybackObserver;
import unnamed.PlaybackRate;
import unnamed.PlayerContract;
import unnamed.PlayerUtils;
import unnamed.RendererFactory;
import unnamed.RequestProperties;
import unnamed.SelectorSupplier;
import unnamed.ServerComparator;
import unnamed.SourceFactory;
import unnamed.StreamMetadata;
import unnamed.StreamSource;
import unnamed.TrackChooser;
import unnamed.TrackInfo;
import unnamed.TrackParameters;
import unnamed.UiHelper;
import unnamed.UpdateChecker;
import unnamed.VideoPlayer;
import unnamed.VideoPlayerImpl;
import unnamed.WorkerTask;

public class ePlayer extends BaseActivity{





    /*  Main Class Variables  */
    public LinearLayout serversLayout;
    public PopupWindow popupWindow;
    public ListView serverList;
    public ProgressBar progressBar;
    public AlertDialog alertDialog;
    public TrackChooser trackSelector;
    public TrackParameters trackParams;
    public UpdateChecker updateChecker;
    public UiHelper toaster;
    public AppHelper appHelper;
    public AdManager adManager;
    public AppPreferences prefs;

    /*  Main Objects  */
    public VideoPlayer player;
    public TrackInfo currentTracks;
    public MediaStream mediaItem;
    public PlayerView playerView;
    public ImageButton settingsButton,fullscreenButton,ratioButton,castButton,pipButton,backButton,speedButton,showControlsButton;
    public ImageButton playButton, pauseButton, rewindButton, fastForwardButton;
    public LinearLayout bottomBar,topBar;
    public TextView decodeTypeText;
    /**
     * One button per entry in servers, filled by loadServers; each button's tag holds its Integer
     * index, which selectServer turns back into serverIndex.
     */
    public TextView[] serverButtons = new TextView[0];


    /**
     * resumePosition is the millisecond position captured in onPause and replayed in
     * initializePlayer; pendingServerIndex is -1 unless a handed-over floating player asked for a
     * specific server, and selectServer consumes it once.
     */
    public int resumePosition = 0,
            serverIndex = 0,
            pendingServerIndex = -1,
            itemIndex = 0;
    public long playbackPositionMs = 0;
    /**
     * launchedWebPlayer stops onStart and onResume from reloading while wPlayer is showing;
     * serverFallback marks that the current server is being retried with an inferred mime type;
     * overlayPermissionPending keeps the player alive while the overlay permission screen is open.
     */
    public boolean autoPlay = false,
            launchedWebPlayer = false,
            serverFallback = false,
            isReady = false,
            overlayPermissionPending = false;
    public Map<String, String> requestHeaders = new HashMap<>();
    /**
     * Each server map is read through the keys "name", "url" and "headers", and the headers value
     * is a semicolon-separated string.
     */
    public ArrayList<HashMap<String, Object>> servers = new ArrayList<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * These are static, so the last stream address, user agent and header lines persist across
     * instances of this activity until resetPlayback clears them.
     */
    public static String userAgent = "", streamUrl = "";
    public static String[] headers = {};

    /**
     * Hides both the status bar and the navigation bar and lets content extend into the display
     * cutout on API 28 and above; any failure is printed and ignored.
     */
    public final void enableImmersiveMode() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE
            );
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Leaves the bars visible but keeps the layout-fullscreen flags, so the content is still laid
     * out behind the system bars without jumping when the bars change.
     */
    public final void disableImmersiveMode() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Returns true when overlays can already be drawn or the API is below 23; otherwise opens the
     * system permission screen for this package and returns false. The pending flag set here stops
     * onPause and onStop from releasing the player while that screen covers the activity.
     */
    public final boolean checkOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            try {
                overlayPermissionPending = true;
                startActivity(new Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
            }catch (Exception e){e.printStackTrace();}
            return false;
        }else{ return true; }
    }
    /**
     * Clears every piece of server and header state, including the static fields, so the next
     * launch starts from nothing. The player is paused, given mediaItem, prepared, stopped and
     * released, then the field is nulled; releasePlayer alone leaves the field set.
     */
    public final void resetPlayback(){
        streamUrl = "";
        servers.clear();
        serverIndex = 0;
        requestHeaders.clear();
        headers = new String[]{};
        if (player != null) {
            player.setPlayWhenReady(false);
            player.setMediaStream(mediaItem);
            player.prepare();
            player.stop();
            releasePlayer();
        }
        player = null;
    }

    /**
     * The play, pause, rewind and fast-forward buttons only get their backgrounds cleared and keep
     * the listeners the player view gives them. Each other button gets a listener that drops the
     * current focus and shows the controller.
     */
    public final void setupControls() {
        ImageButton[] buttons = {
                playButton,
                pauseButton,
                settingsButton,
                ratioButton,
                fullscreenButton,
                castButton,
                backButton,
                pipButton,
                rewindButton,
                fastForwardButton,
                speedButton
        };
        for (ImageButton button : buttons) {
            UiHelper.setBackgroundColors(button,0, 0);
            if(button == playButton || button == pauseButton || button == rewindButton || button == fastForwardButton){continue;}
            button.setOnClickListener(v -> {
                View current = getCurrentFocus();
                if(current != null){current.clearFocus();}
                playerView.showController();
            });
        }
        // When the controller shows, both bars slide back to their resting place and the
        // show-controls button is hidden; when it is gone, the top bar moves up by its height plus
        // 50 pixels, the bottom bar moves down by its height, and the show-controls button appears
        // and takes focus.
        UiHelper.setBackgroundColors(showControlsButton,0, 0);
        playerView.setControllerVisibilityListener(visibility->{
            if(View.VISIBLE == visibility){
                if(showControlsButton.getVisibility() != View.GONE){showControlsButton.setVisibility(View.GONE);}
                topBar.animate().translationY(0f).setDuration(300).start();
                bottomBar.animate().translationY(0f).setDuration(300).start();
            }else if(View.GONE == visibility){
                backButton.clearFocus();
                topBar.animate().translationY(-(topBar.getHeight()+50)).setDuration(300).start();
                bottomBar.animate().translationY(bottomBar.getHeight()).setDuration(300).start();
                if(showControlsButton.getVisibility() != View.VISIBLE){
                    showControlsButton.setVisibility(View.VISIBLE);showControlsButton.requestFocus();
                }
            }
        });
        showControlsButton.setOnClickListener(v -> playerView.showController());
    }


    /**
     * Builds or adopts the player, attaches listeners and the view, applies the saved start
     * position, then prepares. When there is no connection, the thrown exception lands in the
     * catch, which only hides the progress bar, so no player is built.
     */
    public final void initializePlayer() {
        try{
            if(ConnectionUtils.isDisconnected()){ throw new NullPointerException("Null Connection"); }
            overlayPermissionPending = false;
            // A floating window left from an earlier session is removed before this activity takes
            // over playback.
            if(FloatingPlayer.getInstance().windowManager != null && FloatingPlayer.getInstance().floatingView != null) {
                FloatingPlayer.getInstance().windowManager.removeView(FloatingPlayer.getInstance().floatingView);
                FloatingPlayer.getInstance().windowManager = null;
                FloatingPlayer.getInstance().floatingView = null;
            }
            // Hand-over from the floating player: its headers, track selector, parameters, server
            // list and player are reused rather than rebuilt. Its server index is stored as
            // pendingServerIndex so that selectServer, reached through loadServers, reselects that
            // server's button.
            if(getIntent().hasExtra("fromSender") && getIntent().getBooleanExtra("fromSender",false) && FloatingPlayer.getInstance().player != null){
                headers = FloatingPlayer.getInstance().headers;
                userAgent = "";
                trackSelector = FloatingPlayer.getInstance().trackSelector;
                trackParams = FloatingPlayer.getInstance().trackParams;
                servers = FloatingPlayer.getInstance().servers;
                pendingServerIndex = FloatingPlayer.getInstance().serverIndex;
                player = FloatingPlayer.getInstance().player;
                FloatingPlayer.getInstance().reset();
                loadServers(serverIndex);
            }else {
                trackSelector = new TrackChooser(this);
                requestHeaders = HeaderParser.getInstance().parse(headers);
                // Resolves the user agent in three steps: a non-blank static value wins; otherwise
                // the agent parsed out of the header lines; otherwise the device default built
                // with the app name. For example, with no static value and no agent line, the
                // device default is sent.
                if (userAgent == null || userAgent.trim().equals("")) {
                    String parsedAgent = HeaderParser.getInstance().userAgent;
                    userAgent = parsedAgent == null || parsedAgent.trim().equals("") ? "" : parsedAgent;
                }
                String requestUserAgent = (userAgent == null || userAgent.trim().equals(""))?
                        DeviceUtils.getUserAgent(this,getString(R.string.app_name)):userAgent;
                HttpStreamSource.Factory httpFactory = new HttpStreamSource.Factory();
                httpFactory.userAgent = requestUserAgent;
                httpFactory.allowRedirects = true;
                if(requestHeaders.size() > 0){
                    // replace the factory's default request properties with the parsed headers
                    RequestProperties properties = httpFactory.requestProperties;
                    // The lock is held on the properties object while the snapshot is dropped and
                    // the map is replaced, so the parsed headers take the place of the defaults in
                    // one step.
                    synchronized (properties) {
                        properties.snapshot = null;
                        properties.properties.clear();
                        properties.properties.putAll(requestHeaders);
                    }
                }
                StreamSource.Factory dataSourceFactory = new StreamSource.Factory(this,httpFactory);
                SourceFactory factory = new SourceFactory(dataSourceFactory,new ExtractorSet());
                VideoPlayer.Builder builder = new VideoPlayer.Builder(this);
                // Each checkState call before a builder field is assigned requires that the
                // builder has not been marked built yet; built is set to true just before the
                // player is constructed from it.
                MediaUtils.checkState(!builder.built);
                builder.mediaSourceFactory = new FactorySupplier(factory, 0);
                RendererFactory renderers = new RendererFactory(getApplicationContext());
                renderers.extensionRendererMode = 2;
                renderers.codecOptions.mode = 1;
                MediaUtils.checkState(!builder.built);
                builder.renderersFactory = new FactorySupplier(renderers, 1);
                MediaUtils.checkState(!builder.built);
                builder.trackSelector = new SelectorSupplier(trackSelector, 0);
                MediaUtils.checkState(!builder.built);
                builder.releaseTimeoutMs = 10000L;
                MediaUtils.checkState(!builder.built);
                builder.closeTimeoutMs = 10000L;
                MediaUtils.checkState(!builder.built);
                builder.seekBackIncrementMs = 15000L;
                BandwidthEstimator.Builder estimatorBuilder = new BandwidthEstimator.Builder(this);
                BandwidthEstimator estimator = new BandwidthEstimator(estimatorBuilder.context, estimatorBuilder.initialEstimates,
                        estimatorBuilder.windowWeight, estimatorBuilder.clock, estimatorBuilder.resetOnNetworkChange, null);
                MediaUtils.checkState(!builder.built);
                builder.bandwidthEstimator = new EstimatorSupplier(estimator, 0);
                MediaUtils.checkState(!builder.built);
                builder.built = true;
                player = new VideoPlayerImpl(builder, null);
                MediaEntry.Builder itemBuilder = new MediaEntry.Builder();
                itemBuilder.uri = streamUrl != null ? Uri.parse(streamUrl) : null;
                MediaEntry item = itemBuilder.build();
                // On a fallback retry the same address is used again, but with a mime type
                // inferred from the address instead of relying on detection alone.
                if(serverFallback){
                    MediaEntry.Builder fallbackBuilder = item.buildUpon();
                    fallbackBuilder.mimeType = MediaUtils.inferMimeType(streamUrl);
                    item = fallbackBuilder.build();
                }
                ((AbstractPlayer) player).setMediaEntries(Collections.singletonList(item));
                // Track parameters are kept from onCreate, from a saved state or from the last
                // released player; defaults are built only when none exist.
                if (trackParams == null) {
                    TrackChooser.Parameters.Builder parametersBuilder =
                    new TrackChooser.Parameters.Builder(this);
                    trackParams = new TrackChooser.Parameters(parametersBuilder);
                }
                player.setTrackParameters(trackParams);
            }
            launchedWebPlayer = false;
            player.initialize();
            player.addListener(new PlayerListener());
            player.addObserver(new PlaybackObserver());
            playerView.setPlayer(player);
            playerView.setKeepScreenOn(true);
            player.setPlayWhenReady(true);
            playerView.requestFocus();
            // itemIndex is -1 on a fresh start or a new intent, so no item seek happens then. A
            // positive resumePosition from onPause then seeks within the item, and the state is
            // saved at once so that a release before preparing keeps these values.
            boolean haveStartPosition = itemIndex != -1;
            if (haveStartPosition) {player.seekTo(itemIndex, playbackPositionMs);}
            if(resumePosition > 0){ ((AbstractPlayer) player).seekToPosition(resumePosition); }
            savePlaybackState();
            updateSettingsButton();
            player.prepare();
        }catch (Exception e){ e.printStackTrace(); progressBar.setVisibility(View.GONE); }
    }


    /**
     * Enabled only when a player exists and has tracks the user can pick; when disabled, the icon
     * is tinted grey so the state is visible.
     */
    public final void updateSettingsButton() {
        settingsButton.setEnabled(player != null && PlayerUtils.hasSelectableTracks(player));
        if( settingsButton.isEnabled()){
            settingsButton.clearColorFilter();
        }else{
            settingsButton.setColorFilter(Color.GRAY);
        }
    }

    public final void savePlaybackState() {
        if (player != null) {
            autoPlay = player.getPlayWhenReady();
            itemIndex = player.getCurrentIndex();
            // The position is clamped at zero, so a negative content position is never stored.
            playbackPositionMs = Math.max(0L, player.getContentPosition());
        }
    }

    /**
     * Copies the track parameters and position out before releasing, so the next initializePlayer
     * restores them. The player field still refers to the released player afterwards.
     */
    public final void releasePlayer() {
        if (player != null) {
            trackParams = player.getTrackParameters();
            savePlaybackState();
            player.release();
        }
    }

    /**
     * Routes by server count: none plays the current streamUrl as is; one server loads its url and
     * headers directly with no buttons; two or more build a button per server and select one,
     * which then starts playback.
     */
    @SuppressLint("SetTextI18n")
    public final void loadServers(int selectedIndex) {
        progressBar.setVisibility(View.VISIBLE);
        serversLayout.removeAllViews();
        if(servers == null){ servers = new ArrayList<>(); }
        if(servers.size() < 1){
            startPlayback();
        }else if(servers.size() == 1) {
            HashMap<String, Object> server = servers.get(0);
            streamUrl = server.containsKey("url") ? UiHelper.asText(server.get("url")).toString() : "";
            // Header lines are split on runs of semicolons, so "a:b;;c:d" gives two lines; a
            // missing key gives an empty array.
            headers = server.containsKey("headers") ? UiHelper.asText(server.get("headers")).toString().split("[;]+") : new String[]{};
            serverIndex = 0;
            startPlayback();
        }else {
            serverButtons = new TextView[servers.size()];
            serverIndex = selectedIndex;
            int btnIndex = 0;
            for (HashMap<String, Object> server : servers) {
                View serverView = getLayoutInflater().inflate(R.layout.player_servers, null);
                TextView btn = serverView.findViewById(R.id.server_btn);
                btn.setText(UiHelper.asText(server.get("name")).toString());
                btn.setTag(btnIndex);
                serverButtons[btnIndex] = btn;
                btn.setOnClickListener(view -> selectServer(btn));
                serversLayout.addView(serverView);
                btnIndex++;
            }
            // An out-of-range index falls back to the first server. For example, with 3 servers
            // and selectedIndex 5, the first button is selected and serverIndex becomes 0.
            TextView firstBtn = serverButtons[serverIndex < serverButtons.length && serverIndex > -1 ? serverIndex : 0];
            if (serverIndex >= serverButtons.length || serverIndex < 0) {
                serverIndex = 0;
            }
            selectServer(firstBtn);
        }
    }
    @SuppressLint("SetTextI18n")
    public final void selectServer(TextView btn) {
        progressBar.setVisibility(View.VISIBLE);
        releasePlayer();
        if (serverButtons != null && serverButtons.length > 0) {
            for (TextView v : serverButtons) {
                if (v == null){continue;}
                UiHelper.setRoundedBackground(v, 360, -710235478);
                UiHelper.setBackgroundColors(v,-710235478, -710235478);
                v.setTextColor(Color.BLACK);
                v.requestFocus();
            }
        }
        if(btn == null){ return; }
        // A pending index from the floating player overrides the clicked button once, then is
        // cleared to -1 so that later clicks behave normally.
        if(pendingServerIndex > -1){
            for (TextView v : serverButtons) {
                if (v == null || v.getTag() == null){continue;}
                if ((Integer) v.getTag() == pendingServerIndex) {
                    btn = v;
                }
            }
            pendingServerIndex = -1;
        }
        UiHelper.setRoundedBorder(btn,360,2,-710235478);
        btn.setTextColor(Color.BLACK);
        serverIndex = (Integer) btn.getTag();
        // The user agent is cleared here so that startPlayback takes it from this server's header
        // lines instead of keeping the previous server's value.
        userAgent = "";
        try{
            streamUrl = UiHelper.asText(servers.get(serverIndex).get("url")).toString();
        }catch (Exception e){ e.printStackTrace(); }
        try{
            headers = UiHelper.asText(servers.get(serverIndex).get("headers")).toString().split("[;]+");
        }catch (Exception e){ e.printStackTrace(); }
        startPlayback();
    }
    /**
     * Parses the static header lines into requestHeaders and the user agent. A "web" header equal
     * to "y" in any case sends the address, the server list as JSON and the index to wPlayer; any
     * other value rebuilds the native player.
     */
    public final void startPlayback(){
        requestHeaders = HeaderParser.getInstance().parse(headers);
        userAgent = HeaderParser.getInstance().userAgent;
        if (requestHeaders != null  && requestHeaders.containsKey("web")
                && UiHelper.asText(requestHeaders.get("web")).toString().equalsIgnoreCase("y")) {
            launchedWebPlayer = true;
            startActivity(new Intent(ePlayer.this, wPlayer.class)
                    .setData(Uri.parse(streamUrl))
                    .putExtra("user-agent", userAgent)
                    .putExtra("servers",new Gson().toJson(servers))
                    .putExtra("position",serverIndex)
                    .putExtra("title","")
            );
        }else{
            // The old player is released before the new one is built so that only one instance
            // holds the surface and decoders.
            releasePlayer();
            initializePlayer();
        }
    }
    /**
     * Receives player events; only state, error and track changes do any work, and all other
     * callbacks are empty.
     */
    public final class PlayerListener implements PlayerContract.Listener {
        @Override
        public final void onPlaybackStateChanged(int playbackState) {
            updateSettingsButton();
            savePlaybackState();
            // State 2 shows the progress bar, states 3 and 4 hide it, and any other state leaves
            // it as it was.
            if (2 == playbackState) {
                progressBar.setVisibility(View.VISIBLE);
            } else if (3 == playbackState) {
                progressBar.setVisibility(View.GONE);
            } else if (4 == playbackState) {
                progressBar.setVisibility(View.GONE);
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public final void onPlayerError(PlaybackError error) {
            if (error.errorCode == 1002) {
                ((AbstractPlayer)player).seekToDefaultPosition(player.getCurrentIndex());
                player.prepare();
            }else if(!serverFallback){
                // retry the same server with the mime type inferred from the url
                serverFallback = true;
                decodeTypeText.setText("AVD-");
                loadServers(serverIndex);
            }else if(servers != null && serverButtons != null && servers.size() > 0 && serverButtons.length > 0) {
                serverIndex+=1;
                decodeTypeText.setText("SMD");
                serverFallback = false;
                // The index wraps around: with 3 buttons and serverIndex 2, the increment gives 3,
                // which is past the last button, so server 0 is tried next.
                serverIndex = serverIndex <= serverButtons.length-1?serverIndex:0;
                selectServer(serverButtons[serverIndex]);
            }else {
                progressBar.setVisibility(View.GONE);
                updateSettingsButton();
            }
        }
        @Override
        public final void onTracksChanged(TrackInfo tracks) {
            updateSettingsButton();
            if (tracks == currentTracks) { return; }
            if (tracks.containsType(2) && !tracks.isTypeSupported(2)) {
                toaster.showMessage(getString(R.string.error_unsupported_video));
            }
            if (tracks.containsType(1) && !tracks.isTypeSupported(1)) {
                toaster.showMessage(getString(R.string.error_unsupported_audio));
            }
            currentTracks = tracks;
        }
        @Override public final void onTrackParametersChanged(TrackParameters params) {}


        @Override
        public final void onIsPlayingChanged(boolean isPlaying) {

        }

        @Override
        public final void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public final void onShuffleModeChanged(boolean shuffleModeEnabled) {

        }

        @Override
        public final void onSurfaceSizeChanged(int width, int height) {

        }

        @Override
        public final void onLoadingChanged(boolean b) {

        }

        @Override
        public final void onSkipSilenceChanged(boolean b) {

        }

        @Override
        public final void onVolumeChanged(float volume) {

        }

        @Override
        public final void onPlayerIdle() {

        }

        @Override
        public final void onAudioProfileChanged(AudioProfile audioProfile) {

        }

        @Override
        public final void onFrameSizeChanged(FrameSize frameSize) {

        }

        @Override
        public final void onEvents(PlayerContract.EventSet events) {

        }

        @Override
        public final void onAudioSessionIdChanged(int sessionId) {

        }

        @Override
        public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

        }
        @Override
        public final void onSeekProcessed() {

        }

        @Override
        public final void onDeviceVolumeChanged(int volume, boolean muted) {

        }

        @Override
        public final void onMediaEntryTransition(MediaEntry mediaItem, int reason) {

        }

        @Override
        public final void onPlaybackRateChanged(PlaybackRate rate) {

        }

        @Override
        public final void onMediaDetailsChanged(MediaDetails metadata) {

        }

        @Override
        public final void onCues(List cues) {

        }

        @Override
        public final void onMetadata(StreamMetadata metadata) {

        }

        @Override
        public final void onSuppressionReasonChanged(int reason) {

        }

        @Override
        public final void onFirstFrameRendered() {

        }

        @Override
        public final void onPlaybackRestarted() {

        }

        @Override
        public final void onPlayerErrorChanged(PlaybackError error) {

        }

        @Override
        public final void onCueSetChanged(CueSet cueSet) {

        }

        @Override
        public final void onCommandsChanged(PlayerContract.CommandSet commands) {

        }

        @Override
        public final void onDeviceDetailsChanged(DeviceDetails details) {

        }

        @Override
        public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        }

        @Override
        public final void onPositionDiscontinuity(PlayerContract.Position oldPosition, PlayerContract.Position newPosition, int reason) {

        }

    }




    /**
     * Supplies the playback speed rows; each row is a single-entry map from label to checked flag,
     * and "Normal" starts checked.
     */
    public final class SpeedAdapter  extends BaseAdapter {
        public ArrayList speedItems = new ArrayList<HashMap<String,Boolean>>();
        public SpeedAdapter(){
            HashMap<String,Boolean> v1 = new HashMap<>();v1.put("0.25x",false);this.speedItems.add(v1);
            HashMap<String,Boolean> v2 = new HashMap<>();v2.put("0.5x",false);this.speedItems.add(v2);
            HashMap<String,Boolean> v3 = new HashMap<>();v3.put("0.75x",false);this.speedItems.add(v3);
            HashMap<String,Boolean> v4 = new HashMap<>();v4.put("Normal",true);this.speedItems.add(v4);
            HashMap<String,Boolean> v5 = new HashMap<>();v5.put("1.25x",false);this.speedItems.add(v5);
            HashMap<String,Boolean> v6 = new HashMap<>();v6.put("2x",false);this.speedItems.add(v6);
        }
        @Override
        public final int getCount() {
            return this.speedItems.size();
        }
        @Override
        public final Object getItem(int position) {
            return this.speedItems.get(position);
        }
        @Override
        public final long getItemId(int position) {
            // Ids are twice the position, for example position 3 gives id 6; they stay unique and
            // stable while the list stays fixed.
            return position * 2L;
        }
        @SuppressLint("CheckResult")
        @Override
        public final View getView(int tPosition, View convertView, ViewGroup parent) {

            // Rows are inflated only when no view can be reused, so each call must reset the radio
            // button's text, checked state and listener.
            if(convertView == null){
                convertView = getLayoutInflater().inflate(R.layout.speed_item, null);
            }
            RadioButton btn = convertView.findViewById(R.id.speed_item);
            HashMap<String,Boolean> row = (HashMap<String, Boolean>) getItem(tPosition);
            // Each map has exactly one entry, so this loop runs once and sets the label and its
            // checked state.
            for (Map.Entry<String,Boolean> title : row.entrySet())
            {
                btn.setText(title.getKey());
                btn.setChecked(title.getValue());
            }
            UiHelper.setBackgroundColors(btn,0, 0);
            btn.setOnClickListener(new ButtonClickHandler(this, btn, 1));
            return convertView;
        }
    }

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++[BASIC]+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    @Override
    public final void finish() {
        // The transition animation is applied after the finish call so that it is used for this
        // activity's exit.
        super.finish();
        AdManager.animateTransition(ePlayer.this,"right-to-left");
    }

    /**
     * Before leaving, loads the first not-yet-loaded ad in an order chosen by the stored ad type,
     * then stores the next type. For example, type 1 tries second, fourth, third, then first, and
     * stores 2. Types 0 to 3 rotate in a cycle; any other stored value loads nothing and keeps the
     * type, but playback is still reset and the activity finished.
     */
    @Override
    public final void onBackPressed() {
        // try the ad sources in an order that depends on the stored ad type, then rotate the type
        int adType = AdManager.settings.preferences.getInt("adtypeini", 0);
        if (adType == 0) {
            if (!AdManager.firstAd.isLoaded()) {
                AdManager.firstAd.load();
            } else if (!AdManager.secondAd.isLoaded()) {
                AdManager.secondAd.load();
            } else if (!AdManager.thirdAd.isLoaded()) {
                AdManager.thirdAd.load();
            } else if (!AdManager.fourthAd.isLoaded()) {
                AdManager.fourthAd.load();
            }
            adManager.setAdType(1);
        } else if (adType == 1) {
            if (!AdManager.secondAd.isLoaded()) {
                AdManager.secondAd.load();
            } else if (!AdManager.fourthAd.isLoaded()) {
                AdManager.fourthAd.load();
            } else if (!AdManager.thirdAd.isLoaded()) {
                AdManager.thirdAd.load();
            } else if (!AdManager.firstAd.isLoaded()) {
                AdManager.firstAd.load();
            }
            adManager.setAdType(2);
        } else if (adType == 2) {
            if (!AdManager.thirdAd.isLoaded()) {
                AdManager.thirdAd.load();
            } else if (!AdManager.firstAd.isLoaded()) {
                AdManager.firstAd.load();
            } else if (!AdManager.fourthAd.isLoaded()) {
                AdManager.fourthAd.load();
            } else if (!AdManager.secondAd.isLoaded()) {
                AdManager.secondAd.load();
            }
            adManager.setAdType(3);
        } else if (adType == 3) {
            if (!AdManager.fourthAd.isLoaded()) {
                AdManager.fourthAd.load();
            } else if (!AdManager.thirdAd.isLoaded()) {
                AdManager.thirdAd.load();
            } else if (!AdManager.firstAd.isLoaded()) {
                AdManager.firstAd.load();
            } else if (!AdManager.secondAd.isLoaded()) {
                AdManager.secondAd.load();
            }
            adManager.setAdType(0);
        }
        // The reset runs before finish so that the static stream state does not carry over to the
        // next launch.
        resetPlayback();
        this.finish();
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.player_view);
        try {
            toaster = new UiHelper(this);
            adManager = AdManager.getInstance(this);
            alertDialog = new AlertDialog.Builder(this).create();
            updateChecker = new UpdateChecker(this);
            appHelper = new AppHelper(this);
            prefs = new AppPreferences(this);

            // mediaItem is built from a fixed address through its own factory with a fixed user
            // agent; only resetPlayback uses it.
            HttpStreamSource.Factory httpFactory = new HttpStreamSource.Factory();
            httpFactory.userAgent = "PlayerClient";
            httpFactory.allowRedirects = true;
            StreamSource.Factory dataSourceFactory = new StreamSource.Factory(this, httpFactory);
            SourceFactory factory = new SourceFactory(dataSourceFactory, new ExtractorSet());
            MediaEntry.Builder mediaBuilder = new MediaEntry.Builder();
            mediaBuilder.uri = Uri.parse("https://media.example/channels/122.m3u8");
            mediaItem = factory.create(mediaBuilder.build());
            playerView = findViewById(R.id.player_view);
            progressBar = findViewById(R.id.progress_bar);
            topBar = findViewById(R.id.playerview_top_bar);
            serversLayout = findViewById(R.id.player_servers);
            backButton = findViewById(R.id.player_back);
            decodeTypeText = findViewById(R.id.decode_type);
            showControlsButton = findViewById(R.id.show_controls);
            bottomBar = playerView.findViewById(R.id.exo_bottom_bar);
            settingsButton = bottomBar.findViewById(R.id.exo_settings);
            fullscreenButton = bottomBar.findViewById(R.id.exo_fullscreen);
            ratioButton = bottomBar.findViewById(R.id.exo_ratio);
            castButton = bottomBar.findViewById(R.id.exo_cast);
            pipButton = bottomBar.findViewById(R.id.exo_pip);
            playButton = bottomBar.findViewById(R.id.exo_play);
            pauseButton = bottomBar.findViewById(R.id.exo_pause);
            rewindButton = bottomBar.findViewById(R.id.exo_rew);
            fastForwardButton = bottomBar.findViewById(R.id.exo_ffwd);
            speedButton = bottomBar.findViewById(R.id.exo_speed);
            // The night flag is read, but its result is not used here.
            prefs.getBoolean("isNight",false);
            try {
                // A saved state restores track parameters, auto-play, item index and position
                // under the same keys onSaveInstanceState writes. A fresh start uses
                // viewport-based defaults and item index -1, so initializePlayer skips the item
                // seek.
                if (savedInstanceState != null) {
                    trackParams = TrackChooser.Parameters.CREATOR.fromBundle(savedInstanceState.getBundle("track_selection_parameters"));
                    autoPlay = savedInstanceState.getBoolean("auto_play");
                    itemIndex = savedInstanceState.getInt("item_index");
                    playbackPositionMs = savedInstanceState.getLong("position");
                } else {
                    TrackParameters.Builder parametersBuilder =
                            new TrackParameters.Builder();
                    parametersBuilder.setContextDefaults(this);
                    parametersBuilder.setViewport(this, true);
                    trackParams = new TrackParameters(parametersBuilder);
                    autoPlay = true;
                    itemIndex = -1;
                    playbackPositionMs = -9223372036854775807L;
                }
            }catch (Exception e){e.printStackTrace();}
            try {
                    setupControls();
                    ConnectionUtils.init(this);
                    decodeTypeText.setText("SMD");
                    // Servers from the intent are decoded from JSON and sorted by
                    // ServerComparator. A decode failure or a null result leaves an empty list, so
                    // loadServers plays streamUrl. Without a server list, the intent data address
                    // becomes streamUrl.
                    if(getIntent().hasExtra("servers")){
                        try{
                            servers = new Gson().fromJson(getIntent().getStringExtra("servers"),new ServerListToken().type);
                        }catch (Exception e){
                            servers = new ArrayList<>();
                            e.printStackTrace();
                        }
                        if(servers == null){servers = new ArrayList<>();}
                        try {
                            if(servers.size() > 0) {
                                Collections.sort(servers, new ServerComparator());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else {
                        streamUrl = getIntent().getData() != null?getIntent().getData().toString():"";
                    }
                    new Thread(new WorkerTask(this, 12)).start();
            } catch (Exception e) { e.printStackTrace(); }
        }catch (Exception e){e.printStackTrace();}



        // The background task is run on this thread with the main handler and a callback; after
        // it, the update check runs with stored values, and the force flag defaults to true when
        // none is stored.
        BackgroundTask appUpdate = new BackgroundTask();
        appUpdate.prepare(this,mainHandler,new CallbackTask(this,8));
        appUpdate.run();
        updateChecker.check(prefs.getString("version",""), prefs.getString("message",""), prefs.getString("url",""), prefs.getBoolean("force",true));
    }



    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        releasePlayer();
        autoPlay = true;
        itemIndex = -1;
        playbackPositionMs = -9223372036854775807L;
        setIntent(intent);
    }

    @Override
    public final void onResume() {
        overlayPermissionPending = false;
        // On API 23 and below, servers load here rather than in onStart; on newer versions this
        // branch runs only when no player exists yet. Nothing reloads while wPlayer is showing.
        if ((DeviceUtils.sdkInt <= 23 || player == null)) {
            if(!launchedWebPlayer){loadServers(serverIndex);}
            if (playerView != null && playerView.surfaceView instanceof GLSurfaceView) {
                ((GLSurfaceView) playerView.surfaceView).onResume();
            }
        }
        // Display mode 8 selects immersive mode; every other value keeps the system bars visible.
        if (PlayerUtils.displayMode == 8) {
            enableImmersiveMode();
        }else {
            disableImmersiveMode();
        }
        super.onResume();
    }
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (player != null) {trackParams = player.getTrackParameters();}
        savePlaybackState();
        outState.putBundle("track_selection_parameters", trackParams.toBundle());
        outState.putBoolean("auto_play", autoPlay);
        outState.putInt("item_index", itemIndex);
        outState.putLong("position", playbackPositionMs);
    }

    @Override
    public final void onPause() {
        // The position is cast to int milliseconds and replayed by initializePlayer. Release is
        // skipped while the overlay permission screen is pending, so playback survives that trip
        // to settings.
        resumePosition = player != null?(int)player.getCurrentPosition():0;
        if (player != null) {
            if(!overlayPermissionPending) {
                player.setPlayWhenReady(false);
                releasePlayer();
            }
        }
        // The GL surface is paused here only on API 23 and below, which mirrors onResume resuming
        // it for those versions.
        if (DeviceUtils.sdkInt <= 23) {
            if (playerView != null && playerView.surfaceView instanceof GLSurfaceView && !overlayPermissionPending) {
                ((GLSurfaceView) playerView.surfaceView).onPause();
            }
        }
        super.onPause();
    }

    @Override
    public final void onStop() {
        // Stops and releases unless the overlay permission screen is pending; onStart and onResume
        // reset that flag and rebuild the player on return.
        if (player != null && !overlayPermissionPending) {
            player.setPlayWhenReady(false);
            player.stop();
            releasePlayer();
        }
        super.onStop();
    }

    @Override
    public final void onStart() {
        overlayPermissionPending = false;
        // On API 24 and above, servers load when the activity becomes visible instead of in
        // onResume, again skipped while wPlayer is showing.
        if (DeviceUtils.sdkInt > 23) {
            if(!launchedWebPlayer){loadServers(serverIndex);}
            if (playerView != null && playerView.surfaceView instanceof GLSurfaceView) {
                ((GLSurfaceView) playerView.surfaceView).onResume();
            }
        }
        super.onStart();
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (player != null) {
            player.setPlayWhenReady(false);
            releasePlayer();
        }
    }
}
