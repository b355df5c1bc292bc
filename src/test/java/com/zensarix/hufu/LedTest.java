/*
 * Covers the LED text flow. SelectLedActivity turns the typed text, a text colour row, a
 * background row and a speed button into entries of the "SaveSate" preferences and starts
 * LedPlayActivity. LedPlayActivity reads those entries back and paints them on a SurfaceView from
 * its render thread. All tests share that preferences file through saved(), and the playback test
 * fills it before the activity is built. Drawing is captured by installing CanvasSurfaceView,
 * whose holder hands out a canvas over a static bitmap that the test thread can read.
 */
package com.zensarix.hufu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.zensarix.hufu.act.LedPlayActivity;
import com.zensarix.hufu.act.SelectLedActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

public class LedTest extends AppTestCase {

    /** Robolectric's surface gives no canvas; this one draws into {@link #frame}. */
    @Implements(SurfaceView.class)
    public static class CanvasSurfaceView extends ShadowSurfaceView {
        /**
         * Volatile, because the render thread draws into this bitmap while the test thread
         * replaces the field and reads its pixels; it must be set before the surface is first
         * locked.
         */
        static volatile Bitmap frame;
        private final SurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                // Every lock wraps the same bitmap, so each frame paints over the previous one and
                // the test always reads the latest state.
                return new Canvas(frame);
            }
        };

        @Override
        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    private static SharedPreferences saved() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SaveSate", Context.MODE_PRIVATE);
    }

    private static View row(SelectLedActivity setup, boolean text, int position) {
        // The flag picks the text colour list or the background list;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // position must be visible.
        return (text ? setup.timuRecycleview : setup.bgRecycleview).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void confirmStoresTheChoicesAndStartsPlayback() {
        SelectLedActivity setup = launch(SelectLedActivity.class);
        setup.mEdtvTanmu.setText("生日快乐");
        // Text row 3 and background row 2 are the choices that the asserts below expect to be
        // stored as "#0000FF" and "#99FFFF"; ledKuai is the choice stored as a speed of 30.
        click(row(setup, true, 3));
        click(row(setup, false, 2));
        click(setup.ledKuai);
        assertEquals(3, setup.timuAdapter.getSelectedPosition());
        // The selected speed button takes the dark colour and the other keeps the light one, so
        // the colours show which speed is active.
        assertEquals(Color.parseColor("#202A35"), setup.ledKuai.getCurrentTextColor());
        assertEquals(Color.parseColor("#9CBCB9"), setup.ledMan.getCurrentTextColor());
        click(setup.queren);

        assertEquals("生日快乐", saved().getString("printmessage", null));
        assertEquals("#0000FF", saved().getString("inputtextcolor", null));
        assertEquals("#99FFFF", saved().getString("backroundcolor", null));
        assertEquals(30, saved().getInt("speedtext", 0));
        assertEquals(LedPlayActivity.class.getName(), nextStarted(setup).getComponent().getClassName());
    }

    @Test
    public void emptyTextIsRefused() {
        SelectLedActivity setup = launch(SelectLedActivity.class);
        click(setup.queren);
        assertEquals(setup.getString(R.string.tips_text_not_empty), ShadowToast.getTextOfLatestToast());
        // contains being false proves that no entry was written at all, not merely that an empty
        // one was.
        assertFalse(saved().contains("printmessage"));
        assertNull(nextStarted(setup));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = CanvasSurfaceView.class)
    public void playbackDrawsTheTextInTheChosenColoursUntilPaused() throws Exception {
        // commit writes synchronously, so the values are in place before the activity is built and
        // reads them.
        saved().edit().putString("printmessage", "HI").putString("inputtextcolor", "#00FF00")
                .putString("backroundcolor", "#0000FF").putInt("speedtext", 90).commit();
        ActivityController<LedPlayActivity> controller = Robolectric.buildActivity(LedPlayActivity.class).create();
        LedPlayActivity.LedSurfaceView led = controller.get().ledView;
        // The bitmap is sized from led.width and led.height, which are read after create, and it
        // is set before start and resume, which lead to drawing.
        CanvasSurfaceView.frame = Bitmap.createBitmap(led.width, led.height, Bitmap.Config.ARGB_8888);
        controller.start().resume();

        // Blue above 150 at pixel (0,0) shows that the "#0000FF" background was painted; more than
        // 100 green sampled pixels show that the "#00FF00" text "HI" appeared.
        await(() -> Color.blue(CanvasSurfaceView.frame.getPixel(0, 0)) > 150 && countGreen() > 100);
        controller.pause();
        // Pausing must end the render thread, not just leave it idle.
        assertFalse(led.renderThread.isAlive());
    }

    private static int countGreen() {
        Bitmap frame = CanvasSurfaceView.frame;
        int green = 0;
        // Every second pixel is sampled in both directions, a quarter of them: a 400×100 frame
        // gives 200×50 = 10000 samples, so 100 hits means roughly 400 text pixels. Requiring blue
        // below 100 keeps the blue background out of the count.
        for (int y = 0; y < frame.getHeight(); y += 2) {
            for (int x = 0; x < frame.getWidth(); x += 2) {
                int pixel = frame.getPixel(x, y);
                if (Color.green(pixel) > 150 && Color.blue(pixel) < 100) green++;
            }
        }
        return green;
    }
}
