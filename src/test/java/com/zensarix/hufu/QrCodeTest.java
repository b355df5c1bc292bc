/*
 * Exercises the QR path from end to end. TextActivity takes the typed text, and its create button
 * starts CodeShowActivity, which shows the code as a bitmap, writes a history row, and offers save
 * and share. The tests decode the shown bitmap with ZXing, read history back through
 * HistorySqLite, and inspect the content resolver and the started intents for save and share.
 * create() chains the two activities the way a user would and returns null when TextActivity
 * starts nothing.
 */
package com.zensarix.hufu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zensarix.hufu.act.CodeShowActivity;
import com.zensarix.hufu.act.TextActivity;
import com.zensarix.hufu.bean.HistoryEntity;
import com.zensarix.hufu.bean.HistorySqLite;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeTest extends AppTestCase {
    /**
     * Mixes non-ASCII text, a space, a newline and a URL, so an exact decode proves that all of
     * them survive encoding.
     */
    private static final String TEXT = "你好 hufu\nhttps://example.org/";

    /** CodeShowActivity as TextActivity opens it for the typed text. */
    private static CodeShowActivity create(String text) {
        TextActivity input = launch(TextActivity.class);
        ((EditText) input.findViewById(R.id.et_content)).setText(text);
        click(input.findViewById(R.id.btn_create));
        Intent show = nextStarted(input);
        // A null result marks a refused input; emptyTextIsRefused relies on it.
        return show == null ? null : launch(CodeShowActivity.class, show);
    }

    private static List<HistoryEntity> history() {
        HistorySqLite store = new HistorySqLite(RuntimeEnvironment.getApplication());
        return store.queryAllHistoryData(HistorySqLite.Companion.instance(RuntimeEnvironment.getApplication(), true));
    }

    @Test
    public void typedTextBecomesAQrCodeAndAHistoryRow() throws Exception {
        CodeShowActivity code = create(TEXT);
        // The QR image must be the first child of mRelaImg; the cast fails if the layout puts
        // anything else first.
        ImageView image = (ImageView) ((ViewGroup) code.findViewById(R.id.mRelaImg)).getChildAt(0);
        Bitmap qr = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // Fills a row-major ARGB array with a stride equal to the width, the layout
        // RGBLuminanceSource expects; a 300×300 code gives 90000 ints.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels);
        // QRCodeReader throws if it finds no code, which fails the test; the exact match shows
        // that the whole text, newline included, round-trips.
        assertEquals(TEXT, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());

        List<HistoryEntity> rows = history();
        assertEquals(1, rows.size());
        assertEquals(TEXT, rows.get(0).getContent());
        // Here the stored type equals the first line of TEXT, the part before "\n".
        assertEquals("你好 hufu", rows.get(0).getType());
        assertEquals("QR_CODE", rows.get(0).getCodeType());
    }

    @Test
    public void emptyTextIsRefused() {
        // Empty input starts no activity, shows the not-empty toast and leaves history empty.
        assertNull(create(""));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tips_text_not_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(history().isEmpty());
    }

    @Test
    public void saveAddsThePngToTheGalleryOnce() throws Exception {
        CodeShowActivity code = create(TEXT);
        // The success toast can come later, so the test waits for it before looking for an insert
        // under the external images Uri.
        click(code.findViewById(R.id.linSave));
        String success = code.getString(R.string.save_success);
        await(() -> success.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shadowOf(code.getContentResolver()).getInsertStatements().stream()
                .anyMatch(insert -> insert.getUri().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())));

        // A second save of the same code is answered with the saved toast.
        click(code.findViewById(R.id.linSave));
        assertEquals(code.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsThePngThroughTheFileProvider() throws Exception {
        CodeShowActivity code = create(TEXT);
        click(code.findViewById(R.id.linShare));
        // Share also starts its chooser later, so the test waits until an activity has been
        // started before taking it.
        await(() -> shadowOf(code).peekNextStartedActivity() != null);
        Intent chooser = nextStarted(code);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT, and its EXTRA_STREAM is the
        // content Uri. Decoding that stream to a non-null bitmap proves the file provider serves a
        // readable image.
        Uri stream = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.zensarix.hufu.fileprovider", stream.getAuthority());
        assertNotNull(BitmapFactory.decodeStream(code.getContentResolver().openInputStream(stream)));
    }

    @Test
    public void historyStoreListsNewestFirstKeepsAMissingTimeAndDeletes() {
        HistorySqLite store = new HistorySqLite(RuntimeEnvironment.getApplication());
        for (String content : new String[]{"a", "b", "c"}) {
            // Only "b" gets a null time, while "a" and "c" both get 1. Because a and c share a
            // time, the c, b, a order asserted below cannot come from time alone; it is the
            // reverse of insertion order.
            store.addHistoryData(HistorySqLite.Companion.instance(RuntimeEnvironment.getApplication(), false),
                    new HistoryEntity(content, content, content.equals("b") ? null : 1L, "QR_CODE"));
        }
        List<HistoryEntity> rows = history();
        assertEquals("c", rows.get(0).getContent());
        // A missing time is read back as null, not as 0.
        assertNull(rows.get(1).getTime());
        assertEquals("a", rows.get(2).getContent());

        // Deleting the middle row leaves the other two in the same order.
        store.deleteHistoryData(HistorySqLite.Companion.instance(RuntimeEnvironment.getApplication(), false), rows.get(1));
        rows = history();
        assertEquals(2, rows.size());
        assertEquals("c", rows.get(0).getContent());
        assertEquals("a", rows.get(1).getContent());

        // deleteAllHistoryData empties the table.
        store.deleteAllHistoryData(HistorySqLite.Companion.instance(RuntimeEnvironment.getApplication(), false));
        assertTrue(history().isEmpty());
    }
}
