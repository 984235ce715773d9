/* Stand-in for the media library's default data source: hands the uri to its HTTP source. */
package unnamed;

import android.content.Context;
import android.net.Uri;

public class StreamSource {
    public static class Factory {
        final HttpStreamSource.Factory http;

        public Factory(Context context, HttpStreamSource.Factory http) { this.http = http; }

        String open(Uri uri) throws PlaybackError { return http.open(uri); }
    }
}
