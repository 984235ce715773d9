/* Stand-in for the media library's analytics listener: logs the player's state changes and errors. */
package unnamed;

import android.util.Log;

public class PlaybackObserver {
    public void onStateChanged(int state) { Log.d("PlaybackObserver", "state " + state); }

    public void onError(PlaybackError error) { Log.w("PlaybackObserver", error); }
}
