/* Stand-in for the media library's bandwidth meter: holds the settings it is built with. */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class BandwidthEstimator {
    public final Map<Integer, Long> initialEstimates;
    public final int windowWeight;
    public final boolean resetOnNetworkChange;

    /**
     * Context, clock and listener are ignored and nothing is measured, unlike the library's meter.
     */
    public BandwidthEstimator(Context context, Map<Integer, Long> initialEstimates, int windowWeight,
                              Object clock, boolean resetOnNetworkChange, Object listener) {
        this.initialEstimates = initialEstimates;
        this.windowWeight = windowWeight;
        this.resetOnNetworkChange = resetOnNetworkChange;
    }

    public static class Builder {
        public final Context context;
        public Map<Integer, Long> initialEstimates = new HashMap<>();
        public int windowWeight = 2000;
        public Object clock;
        public boolean resetOnNetworkChange = true;

        public Builder(Context context) { this.context = context.getApplicationContext(); }
    }
}
