/*
 * One stored event row: its row id and text body, printed multiline.
 */
package ru.mw.common.analytics.db

public data class Analytics(
  public val id: Long,
  public val body: String
) {
  override fun toString(): String = """
  |Analytics [
  |  id: $id
  |  body: $body
  |]
  """.trimMargin()
}
