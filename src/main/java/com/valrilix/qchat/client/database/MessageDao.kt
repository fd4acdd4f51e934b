package com.valrilix.qchat.client.database

import com.valrilix.qchat.client.messages.model.Message

/**
 * Storage for chat messages and their attachments. The externalId passed to the list queries and
 * to insertMessages is stored in the client_id column, so results are scoped to that client.
 */
interface MessageDao {

  /**
   * Посмотреть сообщение по uid
   */
  fun findMessage(uid: String): MessageEntity?

  /**
   * Посмотреть сообщения до указанного timestamp
   */
  fun findMessagesPaged(
    externalId: String,
    timeStamp: Long,
    limit: Long
  ): List<MessageEntity>

  /**
   * Посмотреть сообщения после указанного timestamp
   */
  fun findMessagesBefore(
    externalId: String,
    timeStamp: Long,
    limit: Long
  ): List<MessageEntity>

  /**
   * Посмотреть Последние [Message]
   * @param[limit] - кол-во выбираемых сообщений
   */
  fun findLatestMessages(externalId: String, limit: Long): List<MessageEntity>

  /**
   * Добавить [messages] в БД
   */
  fun insertMessages(externalId: String, vararg messages: Message)

  /**
   * Посмотреть вложения к сообщению
   */
  fun findAttachments(message: MessageEntity): List<AttachmentEntity>

  /**
   * Посмотреть вложения по их [AttachmentEntity.uid]
   */
  fun findAttachmentsByUids(uids: List<String>): List<AttachmentEntity>

  /**
   * Мягкое удаление всех сообщений чата.
   */
  fun hideMessage(messageUid: String)

  /**
   * Полное удаление всех сообщений чата
   */
  fun deleteMessage(messageUid: String)

  /**
   * Очистить БД
   */
  fun clearAll()
}
