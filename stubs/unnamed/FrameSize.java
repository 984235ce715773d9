/* Stand-in for the media library's FrameSize: an empty event payload that ePlayer's listener only receives. */
package unnamed;

public class FrameSize {}
