/* Stand-in for the media library's supplier of a track selector: hands back the selector it holds. */
package unnamed;

public class SelectorSupplier {
    final TrackChooser selector;

    public SelectorSupplier(TrackChooser selector, int kind) { this.selector = selector; }

    public TrackChooser get() { return selector; }
}
