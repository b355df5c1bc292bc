/*
 * Blocks the screen with a two-button dialog that cannot be cancelled, so the back key and taps
 * outside do not close it and the user must choose. Only the agree button writes the preference;
 * declining leaves isfrist unset.
 */
package common.base.app.util;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.bitmap.SpUtil;
import common.base.app.callback.ConfirmCallback;

/**
 * The first-launch dialog. Agreeing stores "isfrist" = true, so later launches skip it, and calls
 * back; declining closes the activity.
 */
public class AgreementDialog {

    /**
     * The key is kept exactly as written here, and AppTestCase.agreed writes the same key.
     */
    public static void show(final Activity activity, final ConfirmCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle("用户协议和隐私政策")
                .setMessage("请阅读并同意《用户协议》和《隐私政策》后使用本应用。您记下的内容只保存在本设备上。")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored before the callback runs, so code in onConfirm already sees the
                        // flag set.
                        SpUtil.putBoolean(activity, "isfrist", true);
                        callback.onConfirm();
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }
}
