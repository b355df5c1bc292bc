/*
 * Getter-style extensions that return the width and height fields of android.util.Size and SizeF,
 * from API 21.
 */
package app.util.ext

import android.os.Build
import android.util.Size
import android.util.SizeF
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
fun Size.getWidth(): Int = width

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
fun Size.getHeight(): Int = height

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
fun SizeF.getWidth(): Float = width

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
fun SizeF.getHeight(): Float = height
