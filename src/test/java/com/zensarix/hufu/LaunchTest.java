/*
 * Starts the app the way the launcher does, checks that the first screen opens a dialog whose
 * positive button reads "同意", presses it, and then checks the stored "isfrist" flag and the hidden
 * mainView. Each stage is drawn to a PNG under target by save, so the files follow the screens in
 * the order a user meets them.
 */
package com.zensarix.hufu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import app.bitmap.SpUtil;
import com.zensarix.hufu.act.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: MainActivity as the system launches it from the launcher intent. It saves what shows
 * under target/start-*.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest extends AppTestCase {

    @Test
    public void launcherShowsAgreementThenHomeScreen() throws Exception {
        // The activity is resolved from the package manager's launch intent, not named directly,
        // so the manifest's launcher entry is tested too; the cast on the next lines fails if that
        // entry names another class.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zensarix.hufu");
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        MainActivity main = (MainActivity) launch(type, launcher);

        // The latest dialog is the one MainActivity opened while it was being launched; if it had
        // already been dismissed, the isShowing check fails.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        save(main.getWindow().getDecorView(), "start-main.png");
        save(dialog.getWindow().getDecorView(), "start-dialog.png");

        Button agree = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("同意", agree.getText().toString());
        click(agree);
        // The default passed here is false, so reading true proves that the click wrote the flag.
        assertTrue(SpUtil.getBoolean(main, "isfrist", false));
        assertEquals(View.GONE, main.mainView.getVisibility());
        save(main.getWindow().getDecorView(), "start-home.png");
    }

    private static void save(View view, String name) throws IOException {
        // The view must already be laid out: createBitmap throws for a width or height of zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The target folder must exist, or FileOutputStream throws; PNG is lossless, so the
        // quality of 100 does not change the output.
        try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
