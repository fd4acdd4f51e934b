package com.valrilix.qchat.client.database

import com.valrilix.qchat.client.messages.model.MessageType
import com.valrilix.qchat.client.messages.model.RoleType
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

/**
 * The statements of the chat database (AppDatabase.sq), as the implementation in the tree
 * (cinterop.clientcore.MessageQueriesImpl) and the tables of ChatDatabaseImpl and MessageEntity /
 * AttachmentEntity have them. Extends Transacter so several calls, such as insertMessage followed
 * by insertAttachment, can run in one transaction. A Query runs only when executed, for example
 * with executeAsList, and re-runs each time it is executed.
 */
public interface ChatDatabaseQueries : Transacter {
  /**
   * Rows whose uid is any of the given uids go to mapper in column order; the overload without a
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
      imageHeight: Int?,
      imageWidth: Int?
    ) -> T
  ): Query<T>

  public fun selectAttachments(uid: Collection<String>): Query<AttachmentEntity>

  public fun <T : Any> selectAttachmentsByMessageUid(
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
      imageHeight: Int?,
      imageWidth: Int?
    ) -> T
  ): Query<T>

  public fun selectAttachmentsByMessageUid(uid: String): Query<AttachmentEntity>

  public fun <T : Any> selectMessageByUid(
    uid: String,
    mapper: (
      uid: String,
      chat_id: Long?,
      client_id: String,
      type: MessageType?,
      text: String,
      sticker_id: Long?,
      attachments_uids: List<String>?,
      replied_uids: List<String>?,
      sent: Boolean?,
      read: Boolean?,
      edited: Boolean?,
      deleted: Boolean?,
      sent_timestamp: Long?,
      edited_timestamp: Long?,
      deleted_timestamp: Long?,
      operator_nickname: String?,
      operator_image: String?,
      error_message: String?,
      is_reply: Boolean?,
      role: RoleType?
    ) -> T
  ): Query<T>

  public fun selectMessageByUid(uid: String): Query<MessageEntity>

  /**
   * The newest limit rows of the client, replies included. limit is a Long, so callers pass
   * numbers such as 50L.
   */
  public fun <T : Any> selectMessagesByLimit(
    client_id: String,
    limit: Long,
    mapper: (
      uid: String,
      chat_id: Long?,
      client_id: String,
      type: MessageType?,
      text: String,
      sticker_id: Long?,
      attachments_uids: List<String>?,
      replied_uids: List<String>?,
      sent: Boolean?,
      read: Boolean?,
      edited: Boolean?,
      deleted: Boolean?,
      sent_timestamp: Long?,
      edited_timestamp: Long?,
      deleted_timestamp: Long?,
      operator_nickname: String?,
      operator_image: String?,
      error_message: String?,
      is_reply: Boolean?,
      role: RoleType?
    ) -> T
  ): Query<T>

  public fun selectMessagesByLimit(client_id: String, limit: Long): Query<MessageEntity>

  /**
   * Rows sent before timestemp, newest first. timestemp is nullable and limit caps the number of
   * rows returned.
   */
  public fun <T : Any> selectOldMessagesByLimit(
    clientId: String,
    timestemp: Long?,
    limit: Long,
    mapper: (
      uid: String,
      chat_id: Long?,
      client_id: String,
      type: MessageType?,
      text: String,
      sticker_id: Long?,
      attachments_uids: List<String>?,
      replied_uids: List<String>?,
      sent: Boolean?,
      read: Boolean?,
      edited: Boolean?,
      deleted: Boolean?,
      sent_timestamp: Long?,
      edited_timestamp: Long?,
      deleted_timestamp: Long?,
      operator_nickname: String?,
      operator_image: String?,
      error_message: String?,
      is_reply: Boolean?,
      role: RoleType?
    ) -> T
  ): Query<T>

  public fun selectOldMessagesByLimit(
    clientId: String,
    timestemp: Long?,
    limit: Long
  ): Query<MessageEntity>

  /**
   * Rows sent after timestemp, newest first; same arguments as selectOldMessagesByLimit.
   */
  public fun <T : Any> selectNewMessagesByLimit(
    clientId: String,
    timestemp: Long?,
    limit: Long,
    mapper: (
      uid: String,
      chat_id: Long?,
      client_id: String,
      type: MessageType?,
      text: String,
      sticker_id: Long?,
      attachments_uids: List<String>?,
      replied_uids: List<String>?,
      sent: Boolean?,
      read: Boolean?,
      edited: Boolean?,
      deleted: Boolean?,
      sent_timestamp: Long?,
      edited_timestamp: Long?,
      deleted_timestamp: Long?,
      operator_nickname: String?,
      operator_image: String?,
      error_message: String?,
      is_reply: Boolean?,
      role: RoleType?
    ) -> T
  ): Query<T>

  public fun selectNewMessagesByLimit(
    clientId: String,
    timestemp: Long?,
    limit: Long
  ): Query<MessageEntity>

  /** Removes the message row with this uid. */
  public fun deleteChat(uid: String)

  /** Marks the message row with this uid as read; the row stays. */
  public fun deleteChatMessages(uid: String)

  /** Empties AttachmentEntity. */
  public fun deleteAll()

  public fun insertAttachment(attachmentEntity: AttachmentEntity)

  public fun insertMessage(messageEntity: MessageEntity)

  /**
   * Empties MessageEntity; use it only when the whole local chat cache should go.
   */
  public fun clearAll()
}
