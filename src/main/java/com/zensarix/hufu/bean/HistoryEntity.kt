/*
 * A data class, so equals, hashCode and copy cover all five fields, id included; two unsaved rows
 * with the same content compare equal.
 */
package com.zensarix.hufu.bean

/**
 * One row of the code history (see HistorySqLite); a new row has id 0 until the table gives it one.
 */
data class HistoryEntity(val id: Int, val content: String?, val type: String?, val time: Long?, val codeType: String?) {
    constructor(content: String?, type: String?, time: Long?, codeType: String?) : this(0, content, type, time, codeType)
}
