package com.zenvador.thaer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.zenvador.thaer.Activities.ePlayer;

import org.junit.Test;

public class PlaybackTest extends PlayerTestBase {
    @Test
    public void playsTheIntentUrlWithTheDeviceUserAgent() {
        ePlayer screen = play("/movie.mp4?video/mp4");
        ready(screen);
        assertTrue(screen.settingsButton.isEnabled());
        assertEquals("ePlayer/1.0 (Linux;Android " + Build.VERSION.RELEASE + ")",
                requests.get("/movie.mp4").getFirst("User-Agent"));
    }
}
