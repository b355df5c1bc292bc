/*
 * Turns free text into short one-line titles.
 */
package app.base.common.utils

object StringUtils {
    private const val TITLE_LENGTH = 20

    /**
     * A one-line title for the content: its first line, cut to TITLE_LENGTH characters.
     */
    fun toTitle(content: String): String {
        val line = content.trim().lineSequence().first().trim()
        // Trimming first skips leading blank lines. A 25-character line becomes its first 20
        // characters plus an ellipsis, and empty content gives an empty title.
        return if (line.length > TITLE_LENGTH) line.substring(0, TITLE_LENGTH) + "…" else line
    }
}
