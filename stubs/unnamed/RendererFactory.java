/* Stand-in for the media library's renderers factory: the content types this device can render. */
package unnamed;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class RendererFactory {
    static final List<String> TYPES = Arrays.asList("application/x-mpegurl", "application/vnd.apple.mpegurl",
            "application/dash+xml", "video/mp4", "video/webm", "audio/mp4", "audio/mpeg", "audio/aac");
    public int extensionRendererMode;
    public final CodecOptions codecOptions = new CodecOptions();

    public RendererFactory(Context context) {}

    public boolean renders(String type) { return TYPES.contains(type); }

    public static class CodecOptions {
        public int mode;
    }
}
