/* Stand-in for the media library's utilities: state checks and content types. */
package unnamed;

import android.net.Uri;

import java.util.Locale;

public class MediaUtils {
    public static void checkState(boolean state) {
        if (!state) { throw new IllegalStateException(); }
    }

    /** The content type named by the url path's extension, or null. */
    public static String inferMimeType(String url) {
        String path = url == null ? null : Uri.parse(url).getPath();
        if (path == null) { return null; }
        path = path.toLowerCase(Locale.ROOT);
        return path.endsWith(".m3u8") ? "application/x-mpegURL" : path.endsWith(".mpd") ? "application/dash+xml"
                : path.endsWith(".mp4") ? "video/mp4" : path.endsWith(".webm") ? "video/webm"
                : path.endsWith(".mp3") ? "audio/mpeg" : null;
    }

    /** The type in lower case without its parameters, "" for null. */
    static String baseType(String type) {
        return type == null ? "" : type.split(";")[0].trim().toLowerCase(Locale.ROOT);
    }
}
