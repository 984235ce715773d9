/*
 * run returns at once and does the download on a new thread, so the caller never blocks; the
 * parsed object is posted through the handler, so the callback runs on the handler's thread.
 * prepare must be called first to set the context, handler and callback.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** Fetches the update information from the update_url setting and hands it to the callback. */
public class BackgroundTask implements Runnable {
    Context context;
    Handler handler;
    CallbackTask callback;

    public void prepare(Context context, Handler handler, CallbackTask callback) {
        this.context = context;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        String address = new AppPreferences(context).getString("update_url", "");
        if (address.isEmpty()) { return; }
        new Thread(() -> {
            try (InputStream in = new URL(address).openStream()) {
                // The \A delimiter makes next() return the entire stream as one token.
                JSONObject result = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                // Any failure, network or parse, is only printed, so the callback never sees it.
                handler.post(() -> callback.onResult(result));
            } catch (Exception e) { e.printStackTrace(); }
        }).start();
    }
}
