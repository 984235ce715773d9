/*
 * Shows a dialog only when the given version differs from the installed version name; its update
 * button opens the given url with a view intent. A forced update can't be cancelled and has no
 * later button.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenvador.thaer.R;

/** Asks for an update when the stored version is not the installed one. */
public class UpdateChecker {
    final Context context;

    public UpdateChecker(Context context) { this.context = context; }

    public void check(String version, String message, String url, boolean force) {
        String installed = null;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) { e.printStackTrace(); }
        // A missing or empty version, or one equal to the installed name, shows nothing; if the
        // lookup failed, installed stays null and any non-empty version prompts.
        if (version == null || version.isEmpty() || version.equals(installed)) { return; }
        AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(!force)
                .setPositiveButton(R.string.update,
                        (d, which) -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
        if (!force) { dialog.setNegativeButton(R.string.later, null); }
        dialog.show();
    }
}
