/*
 * For code 1, the clicked label becomes the only checked speed in ePlayer's speed list, the list
 * is redrawn, and the player's rate is set from that label; other codes do nothing.
 */
package unnamed;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvador.thaer.Activities.ePlayer;

import java.util.HashMap;

/** Click handling by code; 1 is a row of ePlayer's speed list. */
public class ButtonClickHandler implements View.OnClickListener {
    final BaseAdapter adapter;
    final TextView button;
    final int code;

    public ButtonClickHandler(BaseAdapter adapter, TextView button, int code) {
        this.adapter = adapter;
        this.button = button;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        if (code == 1) {
            String label = button.getText().toString();
            // Each row maps speed labels to checked flags; replaceAll sets true only where the key
            // equals the label and false everywhere else.
            for (Object row : ((ePlayer.SpeedAdapter) adapter).speedItems) {
                ((HashMap<String, Boolean>) row).replaceAll((speed, checked) -> speed.equals(label));
            }
            adapter.notifyDataSetChanged();
            ePlayer screen = (ePlayer) button.getContext();
            if (screen.player != null) {
                // Normal means rate 1; otherwise the x is stripped, so a 2x label gives 2f.
                screen.player.setPlaybackRate(new PlaybackRate(
                        label.equals("Normal") ? 1f : Float.parseFloat(label.replace("x", ""))));
            }
        }
    }
}
