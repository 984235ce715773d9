/*
 * Checks how ePlayer picks and plays streams from the local server. It covers the default user
 * agent, a sorted server list with per-server headers, switching servers by tap and handing a
 * server to wPlayer. It also covers retries after failed loads, warnings for unsupported tracks
 * and recovery from error 1002.
 */
package com.zenvador.thaer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.zenvador.thaer.Activities.ePlayer;
import com.zenvador.thaer.Activities.wPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import unnamed.PlaybackError;

public class PlaybackTest extends PlayerTestBase {
    @Test
    public void playsTheIntentUrlWithTheDeviceUserAgent() {
        ePlayer screen = play("/movie.mp4?video/mp4");
        ready(screen);
        assertTrue(screen.settingsButton.isEnabled());
        // With no headers given, the request carries the default agent built from the Android
        // release.
        assertEquals("ePlayer/1.0 (Linux;Android " + Build.VERSION.RELEASE + ")",
                requests.get("/movie.mp4").getFirst("User-Agent"));
    }

    @Test
    public void serverListIsSortedAndPlaysTheFirstWithItsHeaders() {
        // Triples of name, path and headers; server A's headers field holds two entries, one with
        // each separator HeaderParser accepts.
        ePlayer screen = playServers("c", "/c.mp4?video/mp4", "", "A", "/a.mp4?video/mp4",
                "Referer:http://site;;User-Agent=Agent/2", "b", "/b.mp4?video/mp4", "");
        ready(screen);
        // Sorting ignores case, so A comes before b and c even though c is listed first.
        assertEquals("A", screen.serverButtons[0].getText().toString());
        assertEquals("c", screen.serverButtons[2].getText().toString());
        // The playing button has no tint and the others keep one, so the first sorted server is
        // the one played, with its own headers.
        assertNull(screen.serverButtons[0].getBackgroundTintList());
        assertNotNull(screen.serverButtons[1].getBackgroundTintList());
        assertEquals("http://site", requests.get("/a.mp4").getFirst("Referer"));
        assertEquals("Agent/2", requests.get("/a.mp4").getFirst("User-Agent"));
    }

    @Test
    public void tappingAServerPlaysIt() {
        ePlayer screen = playServers("a", "/a.mp4?video/mp4", "", "b", "/b.mp4?video/mp4", "", "c", "/c.mp4?video/mp4", "");
        ready(screen);
        screen.serverButtons[2].performClick();
        // The tap is expected to fetch the new path; ready then waits for that load to finish.
        waitFor(() -> paths.contains("/c.mp4"));
        ready(screen);
        assertEquals(2, screen.serverIndex);
        assertNull(screen.serverButtons[2].getBackgroundTintList());
    }

    @Test
    public void webServerIsHandedToTheWebPlayer() {
        // Server b's headers, not its path, are expected to send it to wPlayer. The started intent
        // carries the user agent, the tapped position and the whole server list.
        ePlayer screen = playServers("a", "/a.mp4?video/mp4", "", "b", "/page", "Web=x;web:Y;User-Agent:WebAgent");
        ready(screen);
        screen.serverButtons[1].performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(wPlayer.class.getName(), web.getComponent().getClassName());
        assertEquals("WebAgent", web.getStringExtra("user-agent"));
        assertEquals(1, web.getIntExtra("position", -1));
        assertTrue(web.getStringExtra("servers").contains(url("/a.mp4?video/mp4")));
        wPlayer player = Robolectric.buildActivity(wPlayer.class, web).setup().get();
        assertEquals(url("/page"), shadowOf(player.webView).getLastLoadedUrl());
        assertEquals("WebAgent", player.webView.getSettings().getUserAgentString());
        // ePlayer itself must not request the page.
        assertFalse(paths.contains("/page"));
    }

    @Test
    public void failedStreamIsRetriedWithTheTypeOfItsUrl() {
        // The path ends in .m3u8 while the server reports text/plain; a second request is
        // expected, and after it the decode text and enabled settings show that playback
        // recovered.
        ePlayer screen = play("/live.m3u8?text/plain");
        waitFor(() -> paths.size() == 2);
        ready(screen);
        assertEquals("AVD-", screen.decodeTypeText.getText().toString());
        assertTrue(screen.settingsButton.isEnabled());
    }

    @Test
    public void serverFailingTwiceGivesWayToTheNext() {
        // A 404 under the missing path fails twice, then the next server is played, giving three
        // requests in exactly that order.
        ePlayer screen = playServers("a", "/missing.mp4?video/mp4", "", "b", "/b.mp4?video/mp4", "");
        waitFor(() -> paths.size() == 3);
        ready(screen);
        assertEquals(Arrays.asList("/missing.mp4", "/missing.mp4", "/b.mp4"), paths);
        assertEquals("SMD", screen.decodeTypeText.getText().toString());
        assertEquals(1, screen.serverIndex);
    }

    @Test
    public void loneUrlFailingTwiceStops() {
        // With no other server to fall back to, two failures leave the settings button disabled.
        ePlayer screen = play("/missing.mp4?video/mp4");
        waitFor(() -> paths.size() == 2);
        ready(screen);
        assertFalse(screen.settingsButton.isEnabled());
    }

    @Test
    public void unsupportedTracksAreWarnedOnce() {
        // Each start is expected to add one toast: the video warning for the flv clip and the
        // audio warning for the ogg song.
        ready(play("/clip.flv?video/x-flv"));
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("This video format is not supported on this device", ShadowToast.getTextOfLatestToast());
        ready(play("/song.ogg?audio/ogg"));
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("This audio format is not supported on this device", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void error1002RepreparesAtTheStart() {
        ePlayer screen = play("/movie.mp4?video/mp4");
        ready(screen);
        // Seeking to 30 s first shows that error 1002 puts the position back to 0, shows the
        // progress bar and requests the stream again.
        screen.player.seekTo(0, 30000);
        screen.new PlayerListener().onPlayerError(new PlaybackError(1002));
        assertEquals(0, screen.player.getCurrentPosition());
        assertEquals(View.VISIBLE, screen.progressBar.getVisibility());
        waitFor(() -> paths.size() == 2);
        ready(screen);
    }
}
