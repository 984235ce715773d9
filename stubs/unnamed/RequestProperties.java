/* Stand-in for the media library's request properties: a map and a snapshot of it taken under its lock. */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class RequestProperties {
    public final Map<String, String> properties = new HashMap<>();
    public Map<String, String> snapshot;

    public synchronized Map<String, String> getSnapshot() {
        if (snapshot == null) { snapshot = new HashMap<>(properties); }
        return snapshot;
    }
}
