/*
 * Stores and reads chat messages and their attachments through the ChatDatabaseQueries taken from
 * a ChatDatabase. Each lookup runs one query with executeAsOneOrNull or executeAsList and returns
 * MessageEntity or AttachmentEntity rows. Writes turn Message and Attachment objects into entity
 * rows, with dates converted to Unix seconds, and multi-step writes run inside a single
 * transaction.
 */
package com.valrilix.qchat.client.database

import com.valrilix.qchat.cinterop.ChatDatabase
import com.valrilix.qchat.client.messages.model.Attachment
import com.valrilix.qchat.client.messages.model.Message
import com.valrilix.qchat.client.util.date.toUnixSeconds

class MessageDaoImpl(
  appDatabase: ChatDatabase
) : MessageDao {

  private val queries: ChatDatabaseQueries = appDatabase.queries

  /**
   * Returns null when no row has this uid, and executeAsOneOrNull throws if more than one row
   * matches.
   */
  override fun findMessage(uid: String) = queries.selectMessageByUid(uid).executeAsOneOrNull()

  /**
   * Passes timeStamp as the boundary and limit as the row cap to selectOldMessagesByLimit.
   * findMessagesBefore passes the same three arguments to selectNewMessagesByLimit, so choose
   * between the two by the query each one calls.
   */
  override fun findMessagesPaged(
    externalId: String,
    timeStamp: Long,
    limit: Long
  ) = queries.selectOldMessagesByLimit(externalId, timeStamp, limit)
    .executeAsList()

  override fun findMessagesBefore(
    externalId: String,
    timeStamp: Long,
    limit: Long
  ) = queries.selectNewMessagesByLimit(externalId, timeStamp, limit)
    .executeAsList()

  override fun findLatestMessages(externalId: String, limit: Long) = queries
    .selectMessagesByLimit(externalId, limit).executeAsList()

  override fun insertMessages(
    externalId: String,
    vararg messages: Message
  ) {
    // The whole batch runs in one transaction, so if any insert throws, the rows already written
    // by this call are rolled back. An empty array commits with no writes.
    queries.transaction {
      messages.forEach { message ->

        queries.insertMessage(
          MessageEntity(
            uid = message.uid,
            chat_id = message.chatId,
            client_id = externalId,
            type = message.typeDescription.type,
            text = message.text,
            sticker_id = message.stickerId,
            replied_uids = message.repliedUids,
            sent = message.sent,
            read = message.read,
            edited = message.edited,
            deleted = message.deleted,
            sent_timestamp = message.sentDateTime?.toUnixSeconds(),
            edited_timestamp = message.editedDatetime?.toUnixSeconds(),
            deleted_timestamp = message.deletedDateTime?.toUnixSeconds(),
            operator_nickname = message.operator?.nickname,
            operator_image = message.operator?.image,
            error_message = message.error?.getUserMessage(),
            attachments_uids = message.attachments.map { it.uid },
            is_reply = message.isReply,
            role_type = message.operator?.role?.name
          )
        )

        // The message row keeps only the attachment uids, and the attachment rows themselves are
        // written here in the same transaction.
        insertAttachments(*message.attachments.toTypedArray())
      }
    }
  }

  private fun insertAttachments(vararg attachments: Attachment) {
    attachments.forEach { attachment ->
      queries.insertAttachment(
        AttachmentEntity(
          uid = attachment.uid,
          name = attachment.name,
          extension = attachment.extension,
          comment = attachment.comment,
          size = attachment.size,
          uploaded_at = attachment.uploadedAt.toUnixSeconds(),
          message_id = attachment.messageId,
          expire_at = attachment.expireAt?.toUnixSeconds(),
          imageHeight = attachment.imageHeight,
          imageWidth = attachment.imageWidth
        )
      )
    }
  }

  override fun findAttachments(message: MessageEntity) = queries.selectAttachmentsByMessageUid(message.uid)
    .executeAsList()

  override fun findAttachmentsByUids(uids: List<String>) = queries.selectAttachments(uids)
    .executeAsList()

  override fun hideMessage(messageUid: String) = queries.deleteChatMessages(messageUid)

  override fun deleteMessage(messageUid: String) = queries.deleteChat(messageUid)

  /**
   * Both clearing queries share one transaction, so a failure in the second one also undoes the
   * first.
   */
  override fun clearAll() {
    queries.transaction {
      queries.clearAll()
      queries.deleteAll()
    }
  }
}
