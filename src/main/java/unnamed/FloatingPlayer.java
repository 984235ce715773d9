package unnamed;

import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.HashMap;

/** The floating window's player and what ePlayer adopts from it. */
public class FloatingPlayer {
    static FloatingPlayer instance = new FloatingPlayer();
    public WindowManager windowManager;
    public View floatingView;
    public VideoPlayer player;
    public String[] headers = {};
    public TrackChooser trackSelector;
    public TrackParameters trackParams;
    public ArrayList<HashMap<String, Object>> servers = new ArrayList<>();
    public int serverIndex;

    public static FloatingPlayer getInstance() { return instance; }

    /** Drops every reference, leaving what was adopted to its new owner. */
    public void reset() { instance = new FloatingPlayer(); }
}
