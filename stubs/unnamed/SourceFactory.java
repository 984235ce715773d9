/* Stand-in for the media library's media source factory: makes a MediaStream of an entry. */
package unnamed;

public class SourceFactory {
    final StreamSource.Factory sources;
    final ExtractorSet extractors;

    public SourceFactory(StreamSource.Factory sources, ExtractorSet extractors) {
        this.sources = sources;
        this.extractors = extractors;
    }

    public MediaStream create(MediaEntry entry) { return new MediaStream(entry, sources, extractors); }
}
