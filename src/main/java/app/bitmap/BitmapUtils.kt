/*
 * Loads, resizes, compresses and stores bitmaps. Decoding from a URI takes two passes:
 * decodeBounds reads only the image dimensions so decodeSampledBitmap can choose a sample size,
 * then decodeUri decodes the pixels with those same options. resizeExact, scaleToFit and
 * extractThumbnail rescale an existing bitmap, and compressToJpeg re-encodes one until its JPEG
 * form fits a size budget. saveBitmapToFile writes a PNG into the directory chosen by
 * getSaveDirectory, and copyFile and insertImageToGallery can then put a file where the gallery
 * lists it. The object keeps no state; each method works only on its arguments and the device
 * build information.
 */
package app.bitmap

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object BitmapUtils {

    /**
     * 解码图片尺寸，目的是计算sampleSize
     */
    private fun decodeBounds(ctx: Context, uri: Uri?, options: BitmapFactory.Options) {
        // Only options.outWidth/outHeight get filled, because the caller has set
        // inJustDecodeBounds. A null URI, a scheme other than content: or file:, or any open or
        // decode exception leaves the bounds undecoded without throwing.
        if (uri == null) return
        val scheme = uri.scheme
        if (ContentResolver.SCHEME_CONTENT == scheme || ContentResolver.SCHEME_FILE == scheme) {
            var stream: InputStream? = null
            try {
                // ContentResolver.openInputStream accepts both content: and file: URIs, which is
                // why the two schemes share one branch.
                stream = ctx.contentResolver.openInputStream(uri)
                BitmapFactory.decodeStream(stream, null, options)
            } catch (e: Exception) {
            } finally {
                try {
                    stream?.close()
                } catch (e: IOException) {
                }
            }
        } else if (ContentResolver.SCHEME_ANDROID_RESOURCE == scheme) {
        }
    }

    /**
     * 采样压缩
     */
    fun decodeSampledBitmap(ctx: Context, uri: Uri?, width: Int, height: Int): Bitmap? {
        // One Options object serves both passes: first only the bounds are read, then the pixels
        // are decoded with the sample size computed in between.
        val options = BitmapFactory.Options()
        var sampleSize = 1
        options.inJustDecodeBounds = true
        decodeBounds(ctx, uri, options)
        // A side may stay up to 1.4 times its target before the image is subsampled further.
        val round = 1.4    //允许一些误差
        // 只要宽或高仍超过目标尺寸的1.4倍，就增大sampleSize
        for (cnt in 0 until Int.MAX_VALUE) {
            // For non-negative targets the first test of each pair is implied by the second, so
            // the loop runs while either side divided by sampleSize exceeds 1.4 times its target.
            // Example: a 4000×3000 image with a 1000×1000 target has 4000 > 1400 at size 1 and
            // 2000 > 1400 at size 2. At size 3, 1333 and 1000 both pass, so sampleSize ends at 3.
            // If the bounds were never read the sizes are not positive and it stays 1.
            if (!((options.outWidth / sampleSize > width && options.outWidth / sampleSize > width * round) || (options.outHeight / sampleSize > height && options.outHeight / sampleSize > height * round))) {
                break
            }
            sampleSize++
        }
        //使用计算出来的 sampleSize
        options.inSampleSize = sampleSize
        // inJustDecodeBounds must be cleared, or the second pass would again return no bitmap.
        // BitmapFactory rounds inSampleSize down to a power of two, so the 3 from the example
        // decodes at half size.
        options.inJustDecodeBounds = false
        // RGB_565 uses two bytes per pixel instead of four and has no alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565
        // Any Throwable here, OutOfMemoryError included, is turned into a null result.
        return try {
            decodeUri(ctx, uri, options)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 像素压缩
     */
    fun resizeExact(beforeBitmap: Bitmap, maxWidth: Double, maxHeight: Double): Bitmap? {
        // The output size is forced without keeping the aspect ratio; the source bitmap is left to
        // the caller and not recycled here.
        val width = beforeBitmap.width
        val height = beforeBitmap.height
        //得到图片的宽，高
        val srcWidth = width.toFloat()
        val srcHeight = height.toFloat()
        val fWidth: Float
        val fHeight: Float
        // Landscape case: a 2000×1000 source with maxima 500×400 gets factors 0.25 and 0.4, giving
        // a 500×400 result.
        if (srcWidth > srcHeight) {
            fWidth = maxWidth.toFloat() / srcWidth
            fHeight = maxHeight.toFloat() / srcHeight
        } else {
            fWidth = maxWidth.toFloat() / srcHeight
            fHeight = maxHeight.toFloat() / srcWidth
        }
        val matrix = Matrix()
        matrix.postScale(fWidth, fHeight) //长和宽放大缩小的比例
        return Bitmap.createBitmap(
            beforeBitmap,
            0,
            0,
            srcWidth.toInt(),
            srcHeight.toInt(),
            matrix,
            true
        )
    }

    /**
     * 获取bitmap
     */
    private fun decodeUri(
        ctx: Context,
        uri: Uri?,
        options: BitmapFactory.Options
    ): Bitmap? {
        // Decodes with the caller's options, so the sample size and pixel config set in
        // decodeSampledBitmap apply. The scheme rules are the same as in decodeBounds, and any
        // failure gives null.
        if (uri == null) return null
        var bitmap: Bitmap? = null
        val scheme = uri.scheme
        if (ContentResolver.SCHEME_CONTENT == scheme || ContentResolver.SCHEME_FILE == scheme) {
            var stream: InputStream? = null
            try {
                stream = ctx.contentResolver.openInputStream(uri)
                bitmap = BitmapFactory.decodeStream(stream, null, options)
            } catch (e: Exception) {
            } finally {
                try {
                    stream?.close()
                } catch (e: IOException) {
                }
            }
        } else if (ContentResolver.SCHEME_ANDROID_RESOURCE == scheme) {
        }
        return bitmap
    }

    /**
     * 保存bitmap至指定目录
     */
    fun saveBitmapToFile(context: Context, bmp: Bitmap): File {
        val dir = getSaveDirectory(context) //获取保存目录
        // Names come from the millisecond clock, so two saves in the same millisecond target one
        // file and the second overwrites the first.
        val filename = System.currentTimeMillis().toString() + ".png" //获取文件名
        val file = File(dir, filename)
        try {
            val fos = FileOutputStream(file)
            // PNG is lossless, so the quality argument 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            fos.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // The File is returned even when writing failed, because exceptions are only printed; the
        // return value alone does not tell success from failure.
        return file
    }

    /**
     * 获取保存Bitmap的目录
     */
    fun getSaveDirectory(context: Context): String {
        val path: String
        // From Android Q the path is inside the app's own external files directory, and the `!!`
        // throws when that directory is unavailable. Older devices of the listed brands use
        // DCIM/Camera, and any other brand uses DCIM; brand names are compared ignoring case.
        path = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            "${context.getExternalFilesDir("")!!.absolutePath}/current/"
        } else if ("Xiaomi".equals(Build.BRAND, ignoreCase = true)) {
            Environment.getExternalStorageDirectory().path + "/DCIM/Camera/"
        } else if ("HUAWEI".equals(Build.BRAND, ignoreCase = true)) {
            Environment.getExternalStorageDirectory().path + "/DCIM/Camera/"
        } else if ("HONOR".equals(Build.BRAND, ignoreCase = true)) {
            Environment.getExternalStorageDirectory().path + "/DCIM/Camera/"
        } else if ("OPPO".equals(Build.BRAND, ignoreCase = true)) {
            Environment.getExternalStorageDirectory().path + "/DCIM/Camera/"
        } else if ("vivo".equals(Build.BRAND, ignoreCase = true)) {
            Environment.getExternalStorageDirectory().path + "/DCIM/Camera/"
        } else if ("samsung".equals(Build.BRAND, ignoreCase = true)) {
            Environment.getExternalStorageDirectory().path + "/DCIM/Camera/"
        } else {
            Environment.getExternalStorageDirectory().path + "/DCIM/"
        }
        // The false result of mkdirs, for an existing or uncreatable directory, is ignored. The
        // returned path always ends with a slash.
        File(path).mkdirs()
        return path
    }

    /**
     * Re-evaluated on each access; true from API 29 (Q) upward, the same test as the first branch
     * of getSaveDirectory.
     */
    private val isAndroidQ: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    fun copyFile(oldPath: String?, newPath: String?): Boolean {
        // newPath is created or truncated and then overwritten. The result is false, with nothing
        // thrown, when the source is missing, is a directory, is unreadable, or when any exception
        // occurs, a null path included.
        return try {
            var byteRead = 0
            val oldfile = File(oldPath)
            if (!oldfile.exists()) { //文件不存在时
                return false
            } else if (!oldfile.isFile) {
                return false
            } else if (!oldfile.canRead()) { //文件不能读取
                return false
            }
            FileInputStream(oldPath).use { inStream -> //读入原文件
                FileOutputStream(newPath).use { fs ->
                    val buffer = ByteArray(1024)
                    // read returns -1 at end of stream, and the last chunk may hold fewer than
                    // 1024 bytes, so only byteRead bytes are written; use closes both streams even
                    // on failure.
                    while (inStream.read(buffer).also { byteRead = it } != -1) {
                        fs.write(buffer, 0, byteRead)
                    }
                    fs.flush()
                }
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun insertImageToGallery(context: Context, file: File): Boolean {
        // From Android Q the file is copied into MediaStore by insertImage, which needs the file
        // to exist. The returned URI is not checked, so only an exception makes the result false.
        if (isAndroidQ) {
            if (!file.exists()) {
                return false
            }
            try {
                MediaStore.Images.Media.insertImage(
                    context.contentResolver,
                    file.absolutePath,
                    file.name,
                    null
                )
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        } else {
            // Before Q a MediaStore row points at the file's own path through DATA, and the
            // scanner broadcast asks the system to index it. This branch returns true without
            // checking that the file exists or that insert succeeded.
            val values = ContentValues()
            values.put(MediaStore.Images.Media.DATA, file.absolutePath)
            values.put(
                MediaStore.Images.Media.MIME_TYPE,
                "image/jpeg"
            )
            values.put(
                MediaStore.Images.Media.DATE_TAKEN,
                System.currentTimeMillis().toString()
            )
            context.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values
            )
            //通知媒体扫描器扫描该文件
            context.sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + file.absolutePath)
                )
            )
        }
        return true
    }


    /**
     * 压缩图片大小
     *
     * Bitmap bitmap     所读取的图片包含高、宽以及每个像素点的ARGB值
     */
    fun compressToJpeg(bitmap: Bitmap?): Bitmap? {
        val quality = 100
        // 创建一个字节数组输出流
        val baos = ByteArrayOutputStream()
        // A null input gives null. Otherwise the JPEG bytes are kept while they exceed 100 KB by
        // integer division, so anything under 101×1024 bytes passes. The loop encodes at quality
        // 100, 90, and so on down to 0; after the 0 pass mQuality is -10 and the loop stops even
        // if the data is still too large. The final bytes are decoded back into a Bitmap of the
        // same dimensions.
        if (bitmap != null) {
            // 设置位图的压缩格式，质量为100%，并放入字节数组输出流中
            var mQuality = quality
            bitmap.compress(Bitmap.CompressFormat.JPEG, mQuality, baos)
            // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            while (baos.toByteArray().size / 1024 > 100 && mQuality >= 0) {
                // 重置baos
                baos.reset()
                // 这里压缩mQuality%，把压缩后的数据放到baos中
                bitmap.compress(Bitmap.CompressFormat.JPEG, mQuality, baos)
                // 每次都减少10
                mQuality -= 10
            }
            // 把压缩后的数据baos存放到ByteArrayInputStream中
            val isBm = ByteArrayInputStream(baos.toByteArray())
            // 把ByteArrayInputStream数据生成图片
            return BitmapFactory.decodeStream(isBm)
        }
        return null
    }

    /**
     * 修改图片尺寸
     * Bitmap bitmap     所读取的图片包含高、宽以及每个像素点的ARGB值
     */
    fun extractThumbnail(bitmap: Bitmap?, width: Int, height: Int): Bitmap? {
        // ThumbnailUtils scales and center-crops, so the result is exactly width×height and the
        // proportionally longer side gets cut.
        return ThumbnailUtils.extractThumbnail(bitmap, width, height)
    }

    /**
     * 在保证原始图片长宽比例下，将图片缩小到所设定的尺寸
     */
    fun scaleToFit(beforBitmap: Bitmap, maxWidth: Double, maxHeight: Double): Bitmap? {
        //得到图片的宽，高
        val srcWidth = beforBitmap.width.toFloat()
        val srcHeight = beforBitmap.height.toFloat()
        // Bitmaps already within both limits are returned unchanged, so this method never
        // enlarges.
        if (srcWidth <= maxWidth && srcHeight <= maxHeight) return beforBitmap
        val fWidth: Float
        val fHeight: Float
        fHeight = maxHeight.toFloat() / srcHeight
        fWidth = maxWidth.toFloat() / srcWidth
        var adapterScale = 0f
        // The smaller factor wins so that both sides fit: 2000×1000 into 500×500 gives 0.25 and
        // 0.5, so 0.25 is used and the result is 500×250.
        if (fWidth > fHeight) {
            adapterScale = fHeight
        } else {
            adapterScale = fWidth
        }
        val matrix = Matrix()
        matrix.postScale(adapterScale, adapterScale) //长和宽放大缩小的比例
        return Bitmap.createBitmap(
            beforBitmap,
            0,
            0,
            srcWidth.toInt(),
            srcHeight.toInt(),
            matrix,
            true
        )
    }
}
