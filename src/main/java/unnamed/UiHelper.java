/*
 * Pairs a context-bound toast helper with static helpers that style a view's background: a
 * pressed-state tint, a filled rounded shape and a rounded outline. A null-safe text conversion is
 * also provided.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Toast;

public class UiHelper {
    public final Context context;

    public UiHelper(Context context) { this.context = context; }

    public void showMessage(String message) { Toast.makeText(context, message, Toast.LENGTH_SHORT).show(); }

    /** Tints the background: pressed in the second colour, otherwise the first. */
    public static void setBackgroundColors(View view, int normal, int pressed) {
        // State lists match in order, so the pressed row must come before the empty row, which
        // matches every state.
        view.setBackgroundTintList(new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{pressed, normal}));
    }

    /**
     * Replaces any background with a fresh filled shape; an existing tint list is left in place
     * and still tints it.
     */
    public static void setRoundedBackground(View view, int radius, int color) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(radius);
        background.setColor(color);
        view.setBackground(background);
    }

    /** A border alone: any background tint is dropped, as it would fill the shape. */
    public static void setRoundedBorder(View view, int radius, int width, int color) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(radius);
        background.setStroke(width, color);
        view.setBackgroundTintList(null);
        view.setBackground(background);
    }

    /**
     * Null gives the empty string rather than the text null.
     */
    public static String asText(Object value) { return value == null ? "" : String.valueOf(value); }
}
