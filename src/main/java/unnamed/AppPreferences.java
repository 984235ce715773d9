/*
 * Wraps the private preferences file named settings, reading booleans and strings with
 * caller-given defaults; other code edits through the public preferences field.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings. */
public class AppPreferences {
    public final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) { return preferences.getBoolean(key, defaultValue); }

    public String getString(String key, String defaultValue) { return preferences.getString(key, defaultValue); }
}
