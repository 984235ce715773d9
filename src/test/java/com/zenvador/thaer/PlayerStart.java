/*
 * Runs ePlayer once as a manual tool rather than an assertion test. It builds the intent from the
 * url or servers system property and lets the screen load. It then prints the screen's visible
 * state and any started activity or dialog, and draws the window into a PNG file.
 */
package com.zenvador.thaer;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenvador.thaer.Activities.ePlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/** The start: ePlayer with -Durl=... (the intent's data) or -Dservers='[...]', printed and saved as target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerStart {
    @Test
    public void start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ePlayer.class);
        // A servers property takes precedence; with neither property set, the data is an empty
        // Uri.
        if (System.getProperty("servers") != null) {
            intent.putExtra("servers", System.getProperty("servers"));
        } else {
            intent.setData(Uri.parse(System.getProperty("url", "")));
        }
        ePlayer screen = Robolectric.buildActivity(ePlayer.class, intent).setup().get();
        // Thirty rounds of idling with 100 ms sleeps give background loads about three seconds to
        // post back to the main thread.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        System.out.println("decode text: " + screen.decodeTypeText.getText());
        for (TextView button : screen.serverButtons) {
            // Each button must carry a tag, since a null tag would throw here; the button whose
            // tag equals serverIndex is marked selected.
            System.out.println("server button: " + button.getText() + (button.getTag().equals(screen.serverIndex) ? " (selected)" : ""));
        }
        System.out.println("progress bar: " + (screen.progressBar.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        System.out.println("settings enabled: " + screen.settingsButton.isEnabled());
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        Intent started = shadowOf(screen).getNextStartedActivity();
        System.out.println("started activity: " + (started == null ? null : started.getComponent() + " " + started.getData()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("dialog: " + (dialog == null ? null : shadowOf(dialog).getMessage()));
        View decor = screen.getWindow().getDecorView();
        // NATIVE graphics mode makes the decor view really render into the bitmap; a decor with
        // zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The target directory must already exist, since FileOutputStream does not create it.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screen.png");
    }
}
