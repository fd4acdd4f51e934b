package com.valrilix.qchat.client.database

import com.valrilix.qchat.client.messages.model.MessageType
import com.valrilix.qchat.client.messages.model.RoleType
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

/**
 * Extends Transacter so several of these calls, such as insertMessage followed by
 * insertAttachment, can run in one transaction.
 */
public interface ChatDatabaseQueries : Transacter {
  public fun deleteMessage(uid: String)

  public fun deleteAttachment(uid: String)

  /**
   * Rows matching any uid in the collection go to mapper in column order; the overload without a
   * mapper returns AttachmentEntity.
   */
  public fun <T : Any> selectAttachments(
    uid: Collection<String>,
    mapper: (
      uid: String,
      name: String,
      extension: String,
      comment: String?,
      size: Long?,
      uploaded_at: Long,
      message_id: Long?,
      expire_at: Long?,
      image_height: Int?,
      image_width: Int?
    ) -> T
  ): Query<T>

  /**
   * Wipes rows through one call; use it only when the whole local chat cache should go.
   */
  public fun clearAll()

  /**
   * message_type, role_type, next_ids and prev_ids arrive already decoded by the column adapters
   * registered in DatabaseProviderImpl.
   */
  public fun <T : Any> forMessage(
    uid: String,
    mapper: (
      uid: String,
      message_id: Long?,
      client_id: String,
      message_type: MessageType,
      text: String?,
      created_at: Long?,
      next_ids: List<String>,
      prev_ids: List<String>,
      is_next_ready: Boolean,
      is_prev_ready: Boolean,
      is_notify: Boolean,
      is_unread: Boolean,
      attachments_count: Long?,
      status: Long?,
      rating: Long?,
      request_id: String?,
      request_endpoint: String?,
      request_method: String?,
      is_request_delayed: Boolean,
      role_type: RoleType
    ) -> T
  ): Query<T>

  public fun insertAttachment(attachment: AttachmentEntity)

  /**
   * A Query runs only when executed, for example with executeAsList, and it re-runs each time it
   * is executed.
   */
  public fun selectNextMessages(
    clientId: String,
    timestemp: Long?,
    limit: Long
  ): Query<MessageEntity>

  public fun <T : Any> selectChatAttachments(
    uid: String,
    mapper: (
      uid: String,
      name: String,
      extension: String,
      comment: String?,
      size: Long?,
      uploaded_at: Long,
      message_id: Long?,
      expire_at: Long?,
      image_height: Int?,
      image_width: Int?
    ) -> T
  ): Query<T>

  /**
   * Takes the same arguments as selectNextMessages. timestemp is nullable and limit caps the
   * number of rows returned.
   */
  public fun selectPreviousMessages(
    clientId: String,
    timestemp: Long?,
    limit: Long
  ): Query<MessageEntity>

  public fun selectChatAttachments(uid: String): Query<AttachmentEntity>

  public fun forMessage(uid: String): Query<MessageEntity>

  public fun insertMessage(message: MessageEntity)

  /**
   * limit is a Long, so callers pass numbers such as 50L rather than Int values.
   */
  public fun <T : Any> forAllMessages(
    client_id: String,
    limit: Long,
    mapper: (
      uid: String,
      message_id: Long?,
      client_id: String,
      message_type: MessageType,
      text: String?,
      created_at: Long?,
      next_ids: List<String>,
      prev_ids: List<String>,
      is_next_ready: Boolean,
      is_prev_ready: Boolean,
      is_notify: Boolean,
      is_unread: Boolean,
      attachments_count: Long?,
      status: Long?,
      rating: Long?,
      request_id: String?,
      request_endpoint: String?,
      request_method: String?,
      is_request_delayed: Boolean,
      role_type: RoleType
    ) -> T
  ): Query<T>

  /**
   * Returns whole AttachmentEntity rows, with image_height and image_width mapped to imageHeight
   * and imageWidth.
   */
  public fun selectAttachments(uid: Collection<String>): Query<AttachmentEntity>

  public fun <T : Any> selectNextMessages(
    clientId: String,
    timestemp: Long?,
    limit: Long,
    mapper: (
      uid: String,
      message_id: Long?,
      client_id: String,
      message_type: MessageType,
      text: String?,
      created_at: Long?,
      next_ids: List<String>,
      prev_ids: List<String>,
      is_next_ready: Boolean,
      is_prev_ready: Boolean,
      is_notify: Boolean,
      is_unread: Boolean,
      attachments_count: Long?,
      status: Long?,
      rating: Long?,
      request_id: String?,
      request_endpoint: String?,
      request_method: String?,
      is_request_delayed: Boolean,
      role_type: RoleType
    ) -> T
  ): Query<T>

  public fun deleteAllChats()

  public fun forAllMessages(client_id: String, limit: Long): Query<MessageEntity>

  public fun <T : Any> selectPreviousMessages(
    clientId: String,
    timestemp: Long?,
    limit: Long,
    mapper: (
      uid: String,
      message_id: Long?,
      client_id: String,
      message_type: MessageType,
      text: String?,
      created_at: Long?,
      next_ids: List<String>,
      prev_ids: List<String>,
      is_next_ready: Boolean,
      is_prev_ready: Boolean,
      is_notify: Boolean,
      is_unread: Boolean,
      attachments_count: Long?,
      status: Long?,
      rating: Long?,
      request_id: String?,
      request_endpoint: String?,
      request_method: String?,
      is_request_delayed: Boolean,
      role_type: RoleType
    ) -> T
  ): Query<T>
}
