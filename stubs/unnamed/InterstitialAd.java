/* Stand-in for the ad network's interstitial slot: fetches and shows nothing; a slot counts as loaded once load() ran after the network was initialized. */
package unnamed;

import android.content.Context;

public class InterstitialAd {
    static volatile boolean initialized;
    boolean loaded;

    public static void initialize(Context context) { initialized = true; }

    public void load() { loaded = initialized; }

    public boolean isLoaded() { return loaded; }
}
