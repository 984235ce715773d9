/*
 * Drives ePlayer's controls against the local server and checks the player. The transport buttons
 * move the position by a fixed step and toggle play. Hiding the controller slides the top bar away
 * and shows a focused restore button, and a speed row changes the playback rate.
 */
package com.zenvador.thaer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.zenvador.thaer.Activities.ePlayer;

import org.junit.Test;

import java.time.Duration;
import java.util.HashMap;

public class ControlsTest extends PlayerTestBase {
    @Test
    public void transportButtonsSeekAndPause() {
        ePlayer screen = play("/movie.mp4?video/mp4");
        ready(screen);
        long start = screen.player.getCurrentPosition();
        screen.fastForwardButton.performClick();
        // Fast forward is expected to add exactly 15000 ms, and rewind to take the same amount
        // back.
        assertEquals(start + 15000, screen.player.getCurrentPosition());
        screen.rewindButton.performClick();
        assertEquals(start, screen.player.getCurrentPosition());
        screen.pauseButton.performClick();
        assertFalse(screen.player.getPlayWhenReady());
        screen.playButton.performClick();
        assertTrue(screen.player.getPlayWhenReady());
    }

    @Test
    public void hiddenControllerSlidesTheBarsAwayAndCanBeShownAgain() {
        ePlayer screen = play("/movie.mp4?video/mp4");
        ready(screen);
        screen.ratioButton.performClick();
        // Advancing the looper by 5.4 seconds is expected to finish hiding the bars.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5400));
        assertTrue(screen.topBar.getTranslationY() <= -50);
        assertEquals(View.VISIBLE, screen.showControlsButton.getVisibility());
        assertTrue(screen.showControlsButton.isFocused());
        screen.showControlsButton.performClick();
        assertEquals(View.GONE, screen.showControlsButton.getVisibility());
    }

    @Test
    public void speedRowSetsThePlayersSpeed() {
        ePlayer screen = play("/movie.mp4?video/mp4");
        ready(screen);
        ePlayer.SpeedAdapter adapter = screen.new SpeedAdapter();
        ListView list = new ListView(screen);
        list.setAdapter(adapter);
        // Row 5 is expected to be the double speed: one second of looper time then advances the
        // position by two seconds.
        adapter.getView(5, null, list).performClick();
        for (int row = 0; row < adapter.getCount(); row++) {
            // Only the clicked row may hold a true flag afterwards.
            assertEquals(row == 5, ((HashMap<?, ?>) adapter.getItem(row)).containsValue(true));
        }
        long start = screen.player.getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(start + 2000, screen.player.getCurrentPosition());
    }
}
