/*
 * Keeps one shared manager: the first getInstance call builds the settings wrapper and four
 * interstitial slots, setAdType writes the type under adtypeini, and animateTransition picks a
 * slide pair.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.zenvador.thaer.R;

/** The four ad slots, the stored ad type and the screen transitions. */
public class AdManager {
    static AdManager instance;
    public static AppPreferences settings;
    public static InterstitialAd firstAd, secondAd, thirdAd, fourthAd;

    /**
     * Later calls ignore their context; getInstance must run before setAdType, which reads the
     * static settings.
     */
    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
            settings = new AppPreferences(context.getApplicationContext());
            firstAd = new InterstitialAd();
            secondAd = new InterstitialAd();
            thirdAd = new InterstitialAd();
            fourthAd = new InterstitialAd();
        }
        return instance;
    }

    public void setAdType(int adType) { settings.preferences.edit().putInt("adtypeini", adType).apply(); }

    public static void animateTransition(Activity activity, String direction) {
        // Any other direction, or null, keeps the default transition.
        if ("right-to-left".equals(direction)) {
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
}
