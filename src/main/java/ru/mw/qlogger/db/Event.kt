/*
 * A stored log event row whose toString prints each field on its own line.
 */
package ru.mw.qlogger.db

data class Event(
    val id: Long,
    val timestamp: Long,
    val body: String
) {
    override fun toString(): String =
        """
  |Event [
  |  id: $id
  |  timestamp: $timestamp
  |  body: $body
  |]
  """.trimMargin()
}
