/*
 * Defines how chat messages are loaded from the server or the local cache, marked read, edited,
 * created, and removed or hidden locally. Callers get Message models back, while edit and create
 * return the server's MessageDto.
 */
package com.valrilix.qchat.client.messages.data

import com.valrilix.qchat.client.messages.model.Message
import com.valrilix.qchat.client.messages.model.MessageBody
import com.valrilix.qchat.client.messages.model.MessageDto
import com.valrilix.qchat.client.messages.model.ReadMessageResponse

internal interface MessagesRepository {
    suspend fun getMessageById(uid: String, isReply: Boolean): Message

    suspend fun getMessages(
        beforeId: String? = null,
        afterId: String? = null,
        size: Int? = null,
        reversedOrder: Boolean = false,
        messagesUids: List<String>? = null,
        isReplies: Boolean = false
    ): List<Message>

    /**
     * Reads only from the cache. A non-null firstMessage wins over lastMessage, and when both are
     * null the newest size messages for the user are returned.
     */
    suspend fun getCachedMessages(firstMessage: Message?, lastMessage: Message?, size: Long): List<Message>

    suspend fun readIncomingMessages(uids: List<String>): List<ReadMessageResponse>

    suspend fun editMessage(messageId: String, text: String? = null, read: Boolean? = null): MessageDto

    /**
     * Сохранить сообщение в кэш
     *
     * @param externalId авторизованный пользователь
     * @param messages сообщения для сохранения в кэш
     */
    fun saveMessages(externalId: String, vararg messages: Message)

    suspend fun createMessage(body: MessageBody): MessageDto
    fun hideLocalMessage(messageId: String)
    fun deleteLocalMessage(messageUid: String)
    fun clearData()
}
