/* Stand-in for the media library's StreamMetadata: an empty event payload that ePlayer's listener only receives. */
package unnamed;

public class StreamMetadata {}
