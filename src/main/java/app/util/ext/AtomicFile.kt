/*
 * Kotlin helpers around android.util.AtomicFile. Every write goes through writeStream, which
 * commits with finishWrite only after the block succeeds. Any throwable calls failWrite first,
 * dropping the partial write and keeping the old contents, then rethrows. Reads load the whole
 * file into memory.
 */
package app.util.ext

import android.os.Build
import android.util.AtomicFile
import androidx.annotation.RequiresApi
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.Charset

@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
@Throws(IOException::class)
inline fun AtomicFile.writeStream(block: (FileOutputStream) -> Unit) {
    val stream = startWrite()
    try {
        block(stream)
    } catch (th: Throwable) {
        failWrite(stream)
        throw th
    }

    finishWrite(stream)
}

@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
@Throws(IOException::class)
fun AtomicFile.writeText(text: String, charset: Charset = Charsets.UTF_8) =
    writeBytes(text.toByteArray(charset))

@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
@Throws(IOException::class)
fun AtomicFile.readBytes(): ByteArray = readFully()

@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
@Throws(IOException::class)
fun AtomicFile.readText(charset: Charset = Charsets.UTF_8): String =
    String(readFully(), charset)

@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
@Throws(IOException::class)
fun AtomicFile.writeBytes(array: ByteArray) {
    writeStream {
        it.write(array)
    }
}
