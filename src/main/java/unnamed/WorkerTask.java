package unnamed;

import android.content.Context;

/** Work run on its own thread; code 12 initializes the ad network. */
public class WorkerTask implements Runnable {
    final Context context;
    final int code;

    public WorkerTask(Context context, int code) {
        this.context = context;
        this.code = code;
    }

    @Override
    public void run() {
        if (code == 12) { InterstitialAd.initialize(context.getApplicationContext()); }
    }
}
