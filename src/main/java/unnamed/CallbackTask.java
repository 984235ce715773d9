/*
 * The JSON's version, message and url fields and its force flag are written in one edit; results
 * for any other code are dropped.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** Takes a background result on the main thread; code 8 stores the update information. */
public class CallbackTask {
    final Context context;
    final int code;

    public CallbackTask(Context context, int code) {
        this.context = context;
        this.code = code;
    }

    public void onResult(JSONObject result) {
        if (code == 8) {
            // Missing text fields store empty strings, and a missing force stores true.
            new AppPreferences(context).preferences.edit()
                    .putString("version", result.optString("version"))
                    .putString("message", result.optString("message"))
                    .putString("url", result.optString("url"))
                    .putBoolean("force", result.optBoolean("force", true))
                    .apply();
        }
    }
}
