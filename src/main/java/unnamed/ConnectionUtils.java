/*
 * Reports whether the device lacks a connected active network, using an application context stored
 * by init.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionUtils {
    static Context context;

    public static void init(Context context) { ConnectionUtils.context = context.getApplicationContext(); }

    /**
     * init must run first; no active network counts as disconnected.
     */
    public static boolean isDisconnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network == null || !network.isConnected();
    }
}
