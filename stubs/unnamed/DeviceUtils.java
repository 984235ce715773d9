/* Stand-in for the media library's device utilities. */
package unnamed;

import android.content.Context;
import android.os.Build;

public class DeviceUtils {
    public static final int sdkInt = Build.VERSION.SDK_INT;

    public static String getUserAgent(Context context, String appName) {
        String version = "?";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) { e.printStackTrace(); }
        // Unlike the library, this appends no library name and version tag.
        return appName + "/" + version + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
