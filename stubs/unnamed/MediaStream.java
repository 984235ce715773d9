/* Stand-in for the media library's media source: opens the entry's uri and reads its tracks from the content type. */
package unnamed;

public class MediaStream {
    final MediaEntry entry;
    final StreamSource.Factory sources;
    final ExtractorSet extractors;

    MediaStream(MediaEntry entry, StreamSource.Factory sources, ExtractorSet extractors) {
        this.entry = entry;
        this.sources = sources;
        this.extractors = extractors;
    }

    /** Blocks on the network: call it off the main thread. */
    TrackInfo open(RendererFactory renderers) throws PlaybackError {
        String served = sources.open(entry.uri);
        String type = MediaUtils.baseType(entry.mimeType != null ? entry.mimeType : served);
        if (!extractors.recognises(type)) { throw new PlaybackError(3003); }
        return new TrackInfo(type, renderers);
    }
}
