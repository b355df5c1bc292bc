/*
 * Covers the main screen: the first-launch agreement, the tiles, the agreement links, the outcome
 * of the remote switch, and the feedback screen. ConfigLoader.answer and ConfigLoader.fail set
 * what the switch reports before MainActivity starts. The tests then read what the activity did
 * through nextStarted, the splash view's visibility, and the latest dialog or toast.
 */
package com.zensarix.hufu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.bitmap.SpUtil;
import com.zensarix.hufu.act.ClockActivity;
import com.zensarix.hufu.act.JIlianRiActivity;
import com.zensarix.hufu.act.MainActivity;
import com.zensarix.hufu.act.MyWebviewActivity;
import com.zensarix.hufu.act.SelectLedActivity;
import com.zensarix.hufu.act.TextActivity;
import com.zensarix.hufu.act.XieYiActivity;
import com.zensarix.hufu.act.YinSiActivity;
import com.zensarix.hufu.yijian.FaBuCommActivity;
import common.base.app.util.ConfigLoader;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeScreenTest extends AppTestCase {

    @Test
    public void laterLaunchSkipsTheDialogAndTilesOpenTheirScreens() {
        agreed();
        MainActivity main = launch(MainActivity.class);
        // With isfrist already set, no agreement dialog appears at all.
        assertNull(ShadowDialog.getLatestDialog());
        // With the default answer, the splash view is already hidden when setup returns.
        assertEquals(View.GONE, main.mainView.getVisibility());

        View[] tiles = {main.jilianri, main.erweima, main.tanmu, main.shizhong, main.yijianfankui};
        Class<?>[] screens = {JIlianRiActivity.class, TextActivity.class, SelectLedActivity.class, ClockActivity.class, FaBuCommActivity.class};
        // Each click starts one screen, and nextStarted removes that intent, so each tile's check
        // sees only its own intent.
        for (int i = 0; i < tiles.length; i++) {
            click(tiles[i]);
            assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
        }
    }

    @Test
    public void decliningTheAgreementClosesTheApp() {
        MainActivity main = launch(MainActivity.class);
        // agreed() is not called here, so the agreement dialog is the latest dialog after launch.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(main.isFinishing());
        // Declining writes nothing, so reading the flag falls back to the false default.
        assertFalse(SpUtil.getBoolean(main, "isfrist", false));
    }

    @Test
    public void agreementLinksOpenTheirDocuments() throws Exception {
        agreed();
        MainActivity main = launch(MainActivity.class);
        Spanned text = (Spanned) main.tvContent.getText();
        // Each entry holds a link's character offset in the agreement text, the path extra it
        // sends and the activity it opens.
        Object[][] links = {{1, "xieyi", XieYiActivity.class}, {8, "yinsi", YinSiActivity.class}};
        for (Object[] link : links) {
            int start = (Integer) link[0];
            // Takes the first clickable span across the four characters from that offset and calls
            // onClick directly, as a tap on that text would.
            text.getSpans(start, start + 4, ClickableSpan.class)[0].onClick(main.tvContent);
            Intent page = nextStarted(main);
            assertEquals(link[1], page.getStringExtra("path"));
            // Launched with the captured intent, so the page gets the same path extra.
            Activity document = launch(((Class<?>) link[2]).asSubclass(Activity.class), page);
            WebView web = (WebView) ((ViewGroup) document.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals("file:///android_asset/" + link[1] + ".html", shadowOf(web).getLastLoadedUrl());
            // Opens the bundled asset to show the named file really ships with the app.
            assertTrue(document.getAssets().open(link[1] + ".html").available() > 0);
        }
    }

    @Test
    public void switchOpensTheWebPageAndHidesTheSplashLater() {
        agreed();
        // The switch answers "1" with a URL, which leads to the web page.
        ConfigLoader.answer("1", "https://example.org/");
        MainActivity main = launch(MainActivity.class);
        Intent page = nextStarted(main);
        assertEquals(MyWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.org/", page.getStringExtra("url"));
        // The splash stays visible while the web page opens and hides only after a delay.
        assertEquals(View.VISIBLE, main.mainView.getVisibility());
        // Two seconds of looper time runs the posted hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, main.mainView.getVisibility());
    }

    @Test
    public void failedSwitchHidesTheSplashAfterTwoSeconds() {
        agreed();
        // After a failed lookup nothing is opened, yet the splash still hides on the same
        // two-second delay.
        ConfigLoader.fail();
        MainActivity main = launch(MainActivity.class);
        assertEquals(View.VISIBLE, main.mainView.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, main.mainView.getVisibility());
        assertNull(nextStarted(main));
    }

    @Test
    public void feedbackGoesToASendApp() {
        FaBuCommActivity feedback = launch(FaBuCommActivity.class);
        click(feedback.findViewById(R.id.btn_send));
        assertEquals("请输入您的意见", ShadowToast.getTextOfLatestToast());
        // Blank input starts no activity.
        assertNull(nextStarted(feedback));

        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("希望增加提醒声音");
        click(feedback.findViewById(R.id.btn_send));
        Intent chooser = nextStarted(feedback);
        // The send intent sits inside a chooser, so the real ACTION_SEND intent is read from the
        // chooser's EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("希望增加提醒声音", send.getStringExtra(Intent.EXTRA_TEXT));
        // The screen closes as soon as the chooser starts.
        assertTrue(feedback.isFinishing());
    }
}
