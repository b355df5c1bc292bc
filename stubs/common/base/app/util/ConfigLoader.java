/*
 * Stand-in for the maker's remote switch service, a server that commands the app and is not rebuilt
 * here. It asks no server: every load answers at once with code "0" and no url, so the splash hides
 * and the home screen shows. Only a test's own call to answer or fail changes that.
 */
package common.base.app.util;

import android.content.Context;

import common.base.app.callback.LoadCallback;

public class ConfigLoader {
    private static String code = "0";
    private static String url;
    private static boolean failing;

    /**
     * For tests: every later load answers this code and url.
     */
    public static void answer(String newCode, String newUrl) {
        code = newCode;
        url = newUrl;
        failing = false;
    }

    /**
     * For tests: every later load fails.
     */
    public static void fail() {
        failing = true;
    }

    public static void load(Context context, String key, LoadCallback callback) {
        if (failing) {
            callback.onFailure();
        } else {
            callback.onResult(code, url);
        }
    }
}
