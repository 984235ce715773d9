/* Stand-in for the media library's extractors: the container types it can read. */
package unnamed;

public class ExtractorSet {
    public boolean recognises(String type) {
        return TrackInfo.isAdaptive(type) || type.startsWith("video/") || type.startsWith("audio/");
    }
}
