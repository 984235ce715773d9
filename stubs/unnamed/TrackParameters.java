/* Stand-in for the media library's track selection parameters, kept as bundle values. */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.accessibility.CaptioningManager;

public class TrackParameters {
    public final Bundle values;

    public TrackParameters(Builder builder) { values = new Bundle(builder.values); }

    public Bundle toBundle() { return new Bundle(values); }

    public static class Builder {
        public final Bundle values = new Bundle();

        /** Prefers the captioning locale for text when captions are on. */
        public Builder setContextDefaults(Context context) {
            // Only the caption language is stored; the library also sets text role flags that
            // prefer captions.
            CaptioningManager captions = (CaptioningManager) context.getSystemService(Context.CAPTIONING_SERVICE);
            if (captions != null && captions.isEnabled() && captions.getLocale() != null) {
                values.putString("text_language", captions.getLocale().toLanguageTag());
            }
            return this;
        }

        public Builder setViewport(Context context, boolean orientationMayChange) {
            DisplayMetrics display = context.getResources().getDisplayMetrics();
            values.putInt("viewport_width", display.widthPixels);
            values.putInt("viewport_height", display.heightPixels);
            values.putBoolean("viewport_orientation_may_change", orientationMayChange);
            return this;
        }
    }
}
