/*
 * Converts values to android.util.Half. A Short is taken as the raw 16-bit half encoding, not as a
 * number; a Double is first narrowed to Float.
 */
package app.util.ext

import android.os.Build
import android.util.Half
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.O)
fun Short.shortToHalf(): Half = Half.valueOf(this)

@RequiresApi(Build.VERSION_CODES.O)
fun Float.floatToHalf(): Half = Half.valueOf(this)

@RequiresApi(Build.VERSION_CODES.O)
fun String.stringToHalf(): Half = Half.valueOf(this)

@RequiresApi(Build.VERSION_CODES.O)
fun Double.doubleToHalf(): Half = Half.valueOf(toFloat())
