/* Stand-in for the media library's media item: a uri and an optional content type. */
package unnamed;

import android.net.Uri;

public class MediaEntry {
    public final Uri uri;
    public final String mimeType;

    MediaEntry(Builder builder) {
        uri = builder.uri;
        mimeType = builder.mimeType;
    }

    public Builder buildUpon() {
        Builder builder = new Builder();
        builder.uri = uri;
        builder.mimeType = mimeType;
        return builder;
    }

    public static class Builder {
        public Uri uri;
        public String mimeType;

        public MediaEntry build() { return new MediaEntry(this); }
    }
}
