/*
 * Holds one stored message row, with one field for each table column. MessageDaoImpl writes the
 * timestamp fields as Unix seconds. The enum and list columns are converted through the adapters
 * in ColumnAdapters.
 */
package com.valrilix.qchat.client.database

import com.valrilix.qchat.client.messages.model.MessageType
import com.valrilix.qchat.client.messages.model.RoleType
import com.squareup.sqldelight.ColumnAdapter

/**
 * Сущность для сохранения данных в БД.
 */
data class MessageEntity(
  val uid: String,
  val chat_id: Long?,
  val client_id: String,
  val type: MessageType?,
  val text: String,
  val sticker_id: Long?,
  val attachments_uids: List<String>?,
  val replied_uids: List<String>?,
  val sent: Boolean?,
  val read: Boolean?,
  val edited: Boolean?,
  val deleted: Boolean?,
  val sent_timestamp: Long?,
  val edited_timestamp: Long?,
  val deleted_timestamp: Long?,
  val operator_nickname: String?,
  val operator_image: String?,
  val error_message: String?,
  val is_reply: Boolean?,
  val role_type: RoleType?
) {

  /**
   * Builds a multi-line dump by interpolating every field and then calling trimMargin, which
   * strips each line up to its leading '|'. Trimming runs after interpolation, so a text value
   * containing lines that start with whitespace and '|' would be trimmed as well.
   */
  override fun toString(): String {
    return """
      |MessageEntity [
      |  uid: $uid
      |  chat_id: $chat_id
      |  client_id: $client_id
      |  type: $type
      |  text: $text
      |  sticker_id: $sticker_id
      |  attachments_uids: $attachments_uids
      |  replied_uids: $replied_uids
      |  sent: $sent
      |  read: $read
      |  edited: $edited
      |  deleted: $deleted
      |  sent_timestamp: $sent_timestamp
      |  edited_timestamp: $edited_timestamp
      |  deleted_timestamp: $deleted_timestamp
      |  operator_nickname: $operator_nickname
      |  operator_image: $operator_image
      |  error_message: $error_message
      |  is_reply: $is_reply
      |  role_type: $role_type
      |]
      """.trimMargin()
  }

  /**
   * Groups one SQLDelight ColumnAdapter for each column stored as a String: type and role_type map
   * their enums, and the two uid lists map List<String>, to and from that String.
   */
  class ColumnAdapters(
    val typeAdapter: ColumnAdapter<MessageType, String>,
    val attachments_uidsAdapter: ColumnAdapter<List<String>, String>,
    val replied_uidsAdapter: ColumnAdapter<List<String>, String>,
    val role_typeAdapter: ColumnAdapter<RoleType, String>
  )
}
