/* Stand-in for ExoPlayer's PlayerView: a FrameLayout whose XML children are its controller, over a plain SurfaceView. */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.VideoPlayer;

public class PlayerView extends FrameLayout {
    public final SurfaceView surfaceView;
    ControllerVisibilityListener visibilityListener;
    final Runnable hideController = () -> report(View.GONE);

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, 0);
    }

    /** Wires the transport buttons, found by resource name, to the player. */
    public void setPlayer(VideoPlayer player) {
        onClick("exo_play", v -> player.setPlayWhenReady(true));
        onClick("exo_pause", v -> player.setPlayWhenReady(false));
        onClick("exo_rew", v -> player.seekBack());
        onClick("exo_ffwd", v -> player.seekForward());
    }

    void onClick(String name, OnClickListener listener) {
        View button = findViewById(getResources().getIdentifier(name, "id", getContext().getPackageName()));
        if (button != null) { button.setOnClickListener(listener); }
    }

    /** Shows the controller and hides it again after 5 s. */
    public void showController() {
        removeCallbacks(hideController);
        report(View.VISIBLE);
        postDelayed(hideController, 5000);
    }

    void report(int visibility) {
        if (visibilityListener != null) { visibilityListener.onVisibilityChange(visibility); }
    }

    public void setControllerVisibilityListener(ControllerVisibilityListener listener) { visibilityListener = listener; }

    public interface ControllerVisibilityListener {
        void onVisibilityChange(int visibility);
    }
}
