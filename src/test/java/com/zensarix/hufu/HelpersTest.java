/*
 * Tests the bitmap and file helpers with real image codecs, since NATIVE graphics mode makes
 * Bitmap creation, compression and decoding work as on a device. It covers scaling into a box,
 * JPEG compression of a detailed image, sampled decoding, file copying, and AtomicFile writes that
 * must not lose the old contents when they fail. All files go in the app's files dir, which every
 * test gets new.
 */
package com.zensarix.hufu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AtomicFile;

import app.bitmap.BitmapUtils;
import app.util.ext.AtomicFileKt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpersTest extends AppTestCase {

    private static File file(String name) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
    }

    @Test
    public void scaleToFitKeepsTheRatioAndLeavesAFittingBitmap() {
        Bitmap wide = Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888);
        // 2000x1000 fitted into 800x800 keeps the 2:1 ratio; the width is the limit that binds,
        // giving 800x400.
        Bitmap scaled = BitmapUtils.INSTANCE.scaleToFit(wide, 800, 800);
        assertEquals(800, scaled.getWidth());
        assertEquals(400, scaled.getHeight());

        Bitmap small = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        // A bitmap that already fits comes back as the very same object, not a copy.
        assertSame(small, BitmapUtils.INSTANCE.scaleToFit(small, 800, 800));
    }

    @Test
    public void compressToJpegStopsAtQualityZero() {
        // The fixed seed makes the noise, and so the compressed size, the same on every run.
        Random random = new Random(7);
        int[] noise = new int[3000 * 3000];
        // Opaque random pixels, which JPEG cannot compress well.
        for (int i = 0; i < noise.length; i++) noise[i] = 0xff000000 | random.nextInt();
        Bitmap detailed = Bitmap.createBitmap(noise, 3000, 3000, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream worst = new ByteArrayOutputStream();
        detailed.compress(Bitmap.CompressFormat.JPEG, 0, worst);
        // Shows that even the lowest JPEG quality leaves this image above 100 KB, the case in
        // which compressToJpeg must still end and return a result.
        assertTrue(worst.size() > 100 * 1024);
        assertNotNull(BitmapUtils.INSTANCE.compressToJpeg(detailed));
    }

    @Test
    public void decodeSampledBitmapPicksTheSampleSize() throws Exception {
        // Written as lossless PNG, so the decoded size depends only on the sample size chosen.
        File png = file("big.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // 800 is over 1.4 x 300, 400 is not: sample size 2.
        Bitmap sampled = BitmapUtils.INSTANCE.decodeSampledBitmap(RuntimeEnvironment.getApplication(), Uri.fromFile(png), 300, 300);
        // Both sides are halved, so 600 becomes the 300 checked next.
        assertEquals(400, sampled.getWidth());
        assertEquals(300, sampled.getHeight());
    }

    @Test
    public void copyFileRefusesAMissingSource() throws Exception {
        File copy = file("copy.txt");
        assertFalse(BitmapUtils.INSTANCE.copyFile(file("missing.txt").getPath(), copy.getPath()));
        assertFalse(copy.exists());

        File source = file("source.txt");
        // Non-ASCII text shows the bytes are copied unchanged rather than re-encoded.
        Files.write(source.toPath(), "纪恋日".getBytes(StandardCharsets.UTF_8));
        assertTrue(BitmapUtils.INSTANCE.copyFile(source.getPath(), copy.getPath()));
        assertEquals("纪恋日", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void atomicFileKeepsTheOldTextWhenAWriteFails() throws Exception {
        AtomicFile atomic = new AtomicFile(file("atomic.txt"));
        // This first write succeeds and becomes the stored text.
        AtomicFileKt.writeText(atomic, "第一版", StandardCharsets.UTF_8);
        assertEquals("第一版", AtomicFileKt.readText(atomic, StandardCharsets.UTF_8));

        try {
            // The callback throws before writing anything; whether writeStream rethrows or not,
            // the catch below lets the test go on to the read.
            AtomicFileKt.writeStream(atomic, stream -> {
                throw new IllegalStateException("disk full");
            });
        } catch (IllegalStateException expected) {
        }
        // AtomicFile keeps the old file in place until a write finishes, so a failed write leaves
        // the first text readable.
        assertEquals("第一版", AtomicFileKt.readText(atomic, StandardCharsets.UTF_8));
    }
}
