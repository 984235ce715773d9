/* Stand-in for the media library's track selector: keeps the player's track parameters. */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public class TrackChooser {
    Parameters parameters;

    public TrackChooser(Context context) { parameters = new Parameters(new Parameters.Builder(context)); }

    /**
     * This stub only stores the parameters and triggers no track reselection, unlike the library's
     * selector.
     */
    void setParameters(TrackParameters params) {
        parameters = params instanceof Parameters ? (Parameters) params : Parameters.CREATOR.fromBundle(params.toBundle());
    }

    public static class Parameters extends TrackParameters {
        public static final Creator CREATOR = new Creator();

        public Parameters(TrackParameters.Builder builder) { super(builder); }

        public static class Builder extends TrackParameters.Builder {
            public Builder(Context context) {
                setContextDefaults(context);
                setViewport(context, true);
            }
        }

        public static class Creator {
            public Parameters fromBundle(Bundle bundle) {
                TrackParameters.Builder builder = new TrackParameters.Builder();
                if (bundle != null) { builder.values.putAll(bundle); }
                return new Parameters(builder);
            }
        }
    }
}
