/*
 * Checks MyWebviewActivity, which opens its "url" extra in yunjuesaiWebview. The tests cover the
 * load and its mixed-content setting, the file chooser bridge from the page to an activity result,
 * the permission request after a page finishes, and back-key handling. Each test opens a fresh
 * activity through open(). No real page runs, so the tests call the WebView's clients directly
 * through Robolectric shadows.
 */
package com.zensarix.hufu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.bitmap.PermissionUtil;
import com.zensarix.hufu.act.MyWebviewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class WebPageTest extends AppTestCase {
    private static final String URL = "https://example.org/";

    private static MyWebviewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWebviewActivity.class).putExtra("url", URL);
        return launch(MyWebviewActivity.class, intent);
    }

    @Test
    public void securePageLoadsAndTakesTheChosenFile() {
        MyWebviewActivity page = open();
        WebView web = page.yunjuesaiWebview;
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        // MIXED_CONTENT_NEVER_ALLOW stops an https page from loading http subresources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());

        // A one-element array lets the lambda store the chosen Uris, since a local captured by a
        // lambda must be effectively final.
        Uri[][] received = new Uri[1][];
        // The params argument is null, so this passes only while the activity's handler does not
        // read it.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> received[0] = uris, null);
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        // receiveResult delivers the result to the activity under the request code of the chooser
        // start; the single data Uri must come back as a one-element array.
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, received[0]);
    }

    @Test
    public void loadedPageAsksOnlyForMissingPermissions() {
        MyWebviewActivity page = open();
        shadowOf(page.yunjuesaiWebview).getWebViewClient().onPageFinished(page.yunjuesaiWebview, URL);
        // With nothing granted, the whole CHOOSER_PERMISSIONS set is requested.
        assertArrayEquals(PermissionUtil.CHOOSER_PERMISSIONS, shadowOf(page).getLastRequestedPermission().requestedPermissions);

        // Once all of them are granted, a new page requests nothing, so the last requested
        // permission is null.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtil.CHOOSER_PERMISSIONS);
        MyWebviewActivity granted = open();
        shadowOf(granted.yunjuesaiWebview).getWebViewClient().onPageFinished(granted.yunjuesaiWebview, URL);
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }

    @Test
    public void backWalksThePageHistory() {
        MyWebviewActivity page = open();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        shadowOf(page.yunjuesaiWebview).setCanGoBack(true);
        // While the page has history, back calls goBack once and consumes the key.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(page.yunjuesaiWebview).getGoBackInvocations());
        shadowOf(page.yunjuesaiWebview).setCanGoBack(false);
        // With no history left, a full down-and-up back press is sent, as a real key would be, and
        // the activity ends up finishing.
        page.dispatchKeyEvent(back);
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }
}
