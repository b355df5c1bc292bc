/*
 * Wraps one private preferences file, named SpUtil, for boolean and int values. Every call looks
 * the file up again through the context, so callers keep no handle.
 */
package app.bitmap;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own shared preferences.
 */
public class SpUtil {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("SpUtil", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return preferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply saves to disk in the background but updates the values in memory at once, so a
        // read right after sees the new value.
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return preferences(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }
}
