/*
 * Checks ePlayer's screen-level behaviour against the local server. It covers which ad slot loads
 * on back and how the ad type advances, the update dialog and its fetch, release and resume across
 * pause, and restoring saved state. It also covers the offline case, immersive mode, the overlay
 * permission prompt and adopting a floating player. freshAds swaps new slots into AdManager's
 * statics so each round starts unloaded.
 */
package com.zenvador.thaer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.zenvador.thaer.Activities.ePlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AdManager;
import unnamed.AppPreferences;
import unnamed.FloatingPlayer;
import unnamed.InterstitialAd;
import unnamed.PlayerUtils;
import unnamed.SelectorSupplier;
import unnamed.TrackChooser;
import unnamed.TrackParameters;
import unnamed.UpdateChecker;
import unnamed.VideoPlayer;
import unnamed.VideoPlayerImpl;
import unnamed.WorkerTask;

public class ScreenTest extends PlayerTestBase {
    /**
     * For each ad type, the slot numbers in the order they are tried; the test preloads the first
     * slot of a row and expects the second to load, the other two untouched.
     */
    static final int[][] AD_ORDERS = {{1, 2, 3, 4}, {2, 4, 3, 1}, {3, 1, 4, 2}, {4, 3, 1, 2}};

    static InterstitialAd[] freshAds() {
        InterstitialAd[] ads = {new InterstitialAd(), new InterstitialAd(), new InterstitialAd(), new InterstitialAd()};
        AdManager.firstAd = ads[0];
        AdManager.secondAd = ads[1];
        AdManager.thirdAd = ads[2];
        AdManager.fourthAd = ads[3];
        return ads;
    }

    /**
     * -1 means no type has been stored yet.
     */
    static int adType() { return AdManager.settings.preferences.getInt("adtypeini", -1); }

    @Test
    public void backLoadsAnAdResetsAndFinishes() {
        ePlayer screen = play("/movie.mp4?video/mp4");
        // Initializes the ad network directly on this thread before any slot is used.
        new WorkerTask(screen, 12).run();
        InterstitialAd[] ads = freshAds();
        // With type 0 and no slot loaded, back is expected to load slot 1 only, store type 1,
        // finish, clear streamUrl and slide right to left.
        screen.adManager.setAdType(0);
        screen.onBackPressed();
        assertTrue(ads[0].isLoaded());
        assertFalse(ads[1].isLoaded());
        assertEquals(1, adType());
        assertTrue(screen.isFinishing());
        assertEquals("", ePlayer.streamUrl);
        assertEquals(R.anim.slide_in_right, shadowOf(screen).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_out_left, shadowOf(screen).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void eachAdTypeTriesTheSlotsInItsOrder() {
        ePlayer screen = play("/movie.mp4?video/mp4");
        new WorkerTask(screen, 12).run();
        for (int type = 0; type < 4; type++) {
            InterstitialAd[] ads = freshAds();
            int[] order = AD_ORDERS[type];
            // Preloading the first slot of the row makes back move on to the second: type 1
            // preloads slot 2 and expects slot 4 to load.
            ads[order[0] - 1].load();
            screen.adManager.setAdType(type);
            screen.onBackPressed();
            assertTrue(ads[order[1] - 1].isLoaded());
            assertFalse(ads[order[2] - 1].isLoaded() || ads[order[3] - 1].isLoaded());
            // The stored type wraps from 3 back to 0.
            assertEquals((type + 1) % 4, adType());
        }
    }

    @Test
    public void storedNewVersionAsksForTheUpdate() {
        // A stored version 2.0, different from the installed name, makes the screen prompt on
        // start; no force is stored, and the test expects the forced form.
        new AppPreferences(RuntimeEnvironment.getApplication()).preferences.edit()
                .putString("version", "2.0").putString("message", "Version 2").putString("url", "https://update.example/app").apply();
        ePlayer screen = play("/movie.mp4?video/mp4");
        AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Version 2", shadowOf(forced).getMessage().toString());
        assertFalse(shadowOf(forced).isCancelable());
        // The forced dialog has no later button, so that button reports GONE.
        assertEquals(View.GONE, forced.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        forced.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent update = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("https://update.example/app", update.getDataString());

        // The same version unforced gets a cancelable dialog with a later button.
        new UpdateChecker(screen).check("2.0", "Version 2", "https://update.example/app", false);
        AlertDialog optional = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(optional).isCancelable());
        assertEquals(View.VISIBLE, optional.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        // Version 1.0 is expected to match the installed name, so no new dialog appears.
        new UpdateChecker(screen).check("1.0", "Version 1", "https://update.example/app", false);
        assertSame(optional, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void updateInformationIsFetchedAndStored() {
        // The fetched body sets force to false, which must override the true default.
        bodies.put("/update.json", "{\"version\":\"3.0\",\"message\":\"Hi\",\"url\":\"https://u.example\",\"force\":false}");
        SharedPreferences settings = new AppPreferences(RuntimeEnvironment.getApplication()).preferences;
        settings.edit().putString("update_url", url("/update.json")).apply();
        play("/movie.mp4?video/mp4");
        // The fetch runs on its own thread and posts back, so the looper is pumped until the
        // version arrives.
        waitFor(() -> "3.0".equals(settings.getString("version", "")));
        assertEquals("Hi", settings.getString("message", ""));
        assertEquals("https://u.example", settings.getString("url", ""));
        assertFalse(settings.getBoolean("force", true));
    }

    @Test
    public void pauseReleasesAndStartResumesAtThatPosition() {
        ActivityController<ePlayer> controller = Robolectric.buildActivity(ePlayer.class,
                intent().setData(android.net.Uri.parse(url("/movie.mp4?video/mp4")))).setup();
        ePlayer screen = controller.get();
        ready(screen);
        // 40 s plus two seconds of playback gives the 42000 ms expected after resume, within 100
        // ms.
        screen.player.seekTo(0, 40000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        VideoPlayer paused = screen.player;
        // Stopping is expected to pause the player; resuming builds a new one at the saved
        // position.
        controller.pause().stop();
        assertFalse(paused.getPlayWhenReady());
        controller.start().resume();
        ready(screen);
        assertNotSame(paused, screen.player);
        assertEquals(42000, screen.player.getCurrentPosition(), 100);
        VideoPlayer resumed = screen.player;
        // Leaving the screen pauses the new player as well.
        controller.userLeaving();
        assertFalse(resumed.getPlayWhenReady());
    }

    @Test
    public void recreatedScreenPlaysFromTheSavedState() {
        ePlayer first = play("/movie.mp4?video/mp4");
        ready(first);
        first.player.seekTo(0, 25000);
        // A viewport width put into the track parameters must survive the saved Bundle along with
        // the position.
        TrackParameters.Builder viewport = new TrackParameters.Builder();
        viewport.values.putInt("viewport_width", 640);
        first.player.setTrackParameters(new TrackParameters(viewport));
        Bundle state = new Bundle();
        first.onSaveInstanceState(state);
        ePlayer second = Robolectric.buildActivity(ePlayer.class, first.getIntent()).setup(state).get();
        ready(second);
        assertEquals(25000, second.player.getCurrentPosition(), 100);
        assertEquals(640, second.player.getTrackParameters().values.getInt("viewport_width"));
    }

    @Test
    public void noNetworkBuildsNoPlayer() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, ePlayer is expected to build no player and make no request.
        shadowOf(manager).setActiveNetworkInfo(null);
        ePlayer screen = play("/movie.mp4?video/mp4");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.player);
        assertTrue(paths.isEmpty());
    }

    @Test
    public void displayMode8IsImmersive() {
        // Display mode 8 must set both the immersive and the hide-navigation flags.
        PlayerUtils.displayMode = 8;
        int flags = play("/movie.mp4?video/mp4").getWindow().getDecorView().getSystemUiVisibility();
        assertNotEquals(0, flags & View.SYSTEM_UI_FLAG_IMMERSIVE);
        assertNotEquals(0, flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Test
    public void missingOverlayPermissionOpensItsSettings() {
        // Without the overlay permission, the check fails and opens the system settings screen for
        // it.
        ShadowSettings.setCanDrawOverlays(false);
        ePlayer screen = play("/movie.mp4?video/mp4");
        assertFalse(screen.checkOverlayPermission());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void floatingPlayerIsAdopted() {
        Context app = RuntimeEnvironment.getApplication();
        FloatingPlayer floating = FloatingPlayer.getInstance();
        // The floating player is given an attached window view, a track selector and a player
        // built on it, plus servers a and b with b selected.
        floating.windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        floating.floatingView = new View(app);
        floating.windowManager.addView(floating.floatingView, new WindowManager.LayoutParams());
        floating.trackSelector = new TrackChooser(app);
        VideoPlayer.Builder builder = new VideoPlayer.Builder(app);
        builder.trackSelector = new SelectorSupplier(floating.trackSelector, 0);
        floating.player = new VideoPlayerImpl(builder, null);
        floating.servers = new ArrayList<>();
        for (String name : new String[]{"a", "b"}) {
            HashMap<String, Object> server = new HashMap<>();
            server.put("name", name);
            server.put("url", url("/" + name + ".mp4?video/mp4"));
            floating.servers.add(server);
        }
        floating.serverIndex = 1;
        View view = floating.floatingView;
        // fromSender makes ePlayer adopt the floating state: it keeps index 1, plays only b,
        // removes the floating view and resets the shared instance.
        ePlayer screen = start(intent().putExtra("fromSender", true));
        ready(screen);
        assertEquals(1, screen.serverIndex);
        assertNull(screen.serverButtons[1].getBackgroundTintList());
        assertTrue(paths.contains("/b.mp4") && !paths.contains("/a.mp4"));
        assertFalse(view.isAttachedToWindow());
        assertNull(FloatingPlayer.getInstance().player);
    }
}
