/*
 * Converts between android.util.Pair and kotlin.Pair, and exposes Android Pair fields as calls.
 */
package app.util.ext

import android.util.Pair

fun <F, S> Pair<F, S>.first(): F = first
fun <F, S> Pair<F, S>.second(): S = second

fun <F, S> Pair<F, S>.toKotlinPair(): kotlin.Pair<F, S> = kotlin.Pair(first, second)

fun <F, S> kotlin.Pair<F, S>.toAndroidPair(): Pair<F, S> = Pair(first, second)
