/* Stand-in for the media library's HTTP data source: requests the uri with the user agent and request properties. */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpStreamSource {
    public static class Factory {
        public String userAgent;
        public boolean allowRedirects;
        public final RequestProperties requestProperties = new RequestProperties();

        /** Returns the response's content type. */
        String open(Uri uri) throws PlaybackError {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                connection.setInstanceFollowRedirects(allowRedirects);
                connection.setRequestProperty("User-Agent", userAgent);
                for (Map.Entry<String, String> property : requestProperties.getSnapshot().entrySet()) {
                    connection.setRequestProperty(property.getKey(), property.getValue());
                }
                int status = connection.getResponseCode();
                String type = connection.getContentType();
                // Unlike the library's HTTP source, which streams the response body, this stub
                // disconnects after reading only the status and content type.
                connection.disconnect();
                if (status >= 400) { throw new PlaybackError(2004); }
                return type;
            } catch (IOException | RuntimeException e) {
                throw new PlaybackError(2001);
            }
        }
    }
}
