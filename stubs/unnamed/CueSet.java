/* Stand-in for the media library's CueSet: an empty event payload that ePlayer's listener only receives. */
package unnamed;

public class CueSet {}
