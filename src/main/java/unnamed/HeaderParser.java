/*
 * Builds a fresh map per call and treats a null array as empty. Entries without a separator or
 * with a blank name are skipped, names and values are trimmed, and a repeated name keeps its last
 * value. userAgent is cleared first, then set from any entry named User-Agent in any case.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Turns "Name:value" or "Name=value" entries into request headers. */
public class HeaderParser {
    static final HeaderParser instance = new HeaderParser();
    /** The User-Agent of the last parse, or null. */
    public String userAgent;

    public static HeaderParser getInstance() { return instance; }

    public Map<String, String> parse(String[] headers) {
        Map<String, String> parsed = new HashMap<>();
        userAgent = null;
        for (String entry : headers == null ? new String[0] : headers) {
            // The limit of 2 keeps later separators in the value: a:b=c gives name a and value
            // b=c.
            String[] pair = entry.split("[:=]", 2);
            if (pair.length < 2 || pair[0].trim().isEmpty()) { continue; }
            parsed.put(pair[0].trim(), pair[1].trim());
            if (pair[0].trim().equalsIgnoreCase("User-Agent")) { userAgent = pair[1].trim(); }
        }
        return parsed;
    }
}
