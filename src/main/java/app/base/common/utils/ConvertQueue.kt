/*
 * Keeps one list for the whole process: a Kotlin object is created once, so every caller sees the
 * same items.
 */
package app.base.common.utils

object ConvertQueue {
    /**
     * The items being converted; conversion progress is counted against its size.
     */
    val items = ArrayList<Any>()
}
