/*
 * Orders server maps case-insensitively by their name values; a missing name reads as the empty
 * string and sorts first.
 */
package unnamed;

import java.util.Comparator;
import java.util.HashMap;

/** Servers by name, ignoring case. */
public class ServerComparator implements Comparator<HashMap<String, Object>> {
    @Override
    public int compare(HashMap<String, Object> a, HashMap<String, Object> b) {
        return UiHelper.asText(a.get("name")).compareToIgnoreCase(UiHelper.asText(b.get("name")));
    }
}
