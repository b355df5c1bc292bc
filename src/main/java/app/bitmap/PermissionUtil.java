/*
 * Checks the current grant state of runtime permissions without asking for any; the caller decides
 * what to request.
 */
package app.bitmap;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Runtime permissions.
 */
public class PermissionUtil {
    /**
     * What a web page's camera and gallery chooser needs.
     */
    public static final String[] CHOOSER_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Whether every one of the permissions is granted.
     */
    public static boolean hasPermissions(String[] permissions, Context context) {
        // Returns false at the first permission that is not granted. An empty array passes the
        // loop untouched and counts as all granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
