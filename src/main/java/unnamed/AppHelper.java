/*
 * Holds the context it was built with and does nothing else.
 */
package unnamed;

import android.content.Context;

public class AppHelper {
    public final Context context;

    public AppHelper(Context context) { this.context = context; }
}
