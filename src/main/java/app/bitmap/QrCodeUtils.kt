/*
 * Renders a string as a QR code bitmap with ZXing. Optional encoding hints are gathered,
 * QRCodeWriter produces a module matrix at the requested size, and each cell becomes one pixel in
 * either codeColor or backgroundColor.
 */
package app.bitmap

import android.graphics.Bitmap
import android.text.TextUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import java.util.Hashtable

object QrCodeUtils {

    fun createQrCode(barcodeStr: String?, barcodeWidth: Int, barcodeHeight: Int, characterSet: String?, errorCorrection: String?, margin: String?, codeColor: Int, backgroundColor: Int): Bitmap? {
        // Empty or null text, negative sizes and a WriterException all give null.
        if (TextUtils.isEmpty(barcodeStr))
            return null
        if (barcodeWidth < 0 || barcodeHeight < 0) {
            return null
        }
        try {
            // Each hint is added only when its argument is non-empty, so ZXing's defaults apply
            // otherwise.
            val hints = Hashtable<EncodeHintType, String>()
            if (!TextUtils.isEmpty(characterSet)) {
                hints[EncodeHintType.CHARACTER_SET] = characterSet!!
            }
            if (!TextUtils.isEmpty(errorCorrection)) {
                hints[EncodeHintType.ERROR_CORRECTION] = errorCorrection!!
            }
            if (!TextUtils.isEmpty(margin)) {
                hints[EncodeHintType.MARGIN] = margin!!
            }
            val bitMatrix = QRCodeWriter().encode(barcodeStr, BarcodeFormat.QR_CODE, barcodeWidth, barcodeHeight, hints)
            // Pixels are row-major: (x, y) sits at y*barcodeWidth + x, so (5, 2) in a 300-wide
            // code is index 605. setPixels must get the same width as its stride.
            val pixels = IntArray(barcodeWidth * barcodeHeight)
            for (y in 0 until barcodeHeight) {
                for (x in 0 until barcodeWidth) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * barcodeWidth + x] = codeColor
                    } else {
                        pixels[y * barcodeWidth + x] = backgroundColor
                    }
                }
            }
            val bitmap = Bitmap.createBitmap(barcodeWidth, barcodeHeight, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, barcodeWidth, 0, 0, barcodeWidth, barcodeHeight)
            return bitmap
        } catch (e: WriterException) {
            e.printStackTrace()
        }
        return null
    }

}
