/*
 * Keeps the single progress dialog in a static field, so any caller can dismiss it without holding
 * a reference.
 */
package app.bitmap;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One modal progress dialog at a time.
 */
public class LoadingUtil {
    private static ProgressDialog dialog;

    public static void show(Activity activity) {
        // Indeterminate and not cancelable, so it stays until dismiss is called.
        dialog = ProgressDialog.show(activity, null, "加载中…", true, false);
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
