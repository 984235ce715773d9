/* Stand-in for the media library's track groups: the track types of a stream (1 audio, 2 video) and whether they render. */
package unnamed;

public class TrackInfo {
    final int[] types;
    final boolean supported;

    public TrackInfo(String type, RendererFactory renderers) {
        types = isAdaptive(type) ? new int[]{2, 1} : type.startsWith("video/") ? new int[]{2} : new int[]{1};
        supported = renderers.renders(type);
    }

    static boolean isAdaptive(String type) { return type.endsWith("mpegurl") || type.equals("application/dash+xml"); }

    public boolean containsType(int type) {
        for (int t : types) { if (t == type) { return true; } }
        return false;
    }

    public boolean isTypeSupported(int type) { return supported && containsType(type); }
}
