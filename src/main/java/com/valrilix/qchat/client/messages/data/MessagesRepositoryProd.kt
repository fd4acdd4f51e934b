/*
 * Implements the repository by pairing the server API with the MessageDao cache, keyed by the
 * signed-in client id. Server fetches and newly created messages are written into the cache, and
 * single-message lookups check the cache first before asking the server. Suspending calls switch
 * to the injected dispatcher, while the local delete, hide, clear and save calls run on the
 * caller's thread.
 */
package com.valrilix.qchat.client.messages.data

import chat2.ChatChannel
import com.valrilix.qchat.client.database.MessageDao
import com.valrilix.qchat.client.messages.api.MessagesApi
import com.valrilix.qchat.client.messages.model.CreateMessageRequest
import com.valrilix.qchat.client.messages.model.EditMessageRequest
import com.valrilix.qchat.client.messages.model.Message
import com.valrilix.qchat.client.messages.model.MessageBody
import com.valrilix.qchat.client.messages.model.ReadMessagesRequest
import com.valrilix.qchat.client.messages.model.toMessage
import com.valrilix.qchat.client.storage.UserStorage
import com.valrilix.qchat.client.util.QChatMetaData
import com.valrilix.qchat.client.util.date.toUnixSeconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class MessagesRepositoryProd(
    private val api: MessagesApi,
    private val userStorage: UserStorage,
    private val config: ChatChannel,
    private val dispatcher: CoroutineDispatcher,
    private val messagesStorage: MessageDao,
    private val metaData: QChatMetaData
) : MessagesRepository {
    /**
     * A cache hit is rebuilt with its attachments looked up by uid. A miss fetches that one uid
     * from the server, which also caches it. If the server returns nothing, a Message with empty
     * uid and text is returned, so callers never get null.
     */
    override suspend fun getMessageById(uid: String, isReply: Boolean): Message {
        return messagesStorage.findMessage(uid)?.let { message ->
            messagesStorage.findAttachmentsByUids(message.attachments_uids ?: emptyList()).let { attachments ->
                message.toMessage(attachments)
            }
        } ?: getMessages(
            messagesUids = listOf(uid),
            isReplies = isReply
        ).firstOrNull() ?: Message(uid = "", text = "")
    }

    /**
     * Read on every access, so it follows the current session. It throws IllegalStateException
     * when no client id is stored, so cached reads and the caching step after fetch or create fail
     * before sign-in.
     */
    private val clientId get() = userStorage.clientId?.clientId
        ?: throw IllegalStateException("user not authenticated")

    override fun deleteLocalMessage(messageUid: String) {
        messagesStorage.deleteMessage(messageUid)
    }

    override fun hideLocalMessage(messageId: String) {
        messagesStorage.hideMessage(messageId)
    }

    override fun clearData() {
        messagesStorage.clearAll()
    }

    override suspend fun getMessages(
        beforeId: String?,
        afterId: String?,
        size: Int?,
        reversedOrder: Boolean,
        messagesUids: List<String>?,
        isReplies: Boolean
    ) = withContext(dispatcher) {
        // isReplies is applied to every mapped message, and the whole page is saved under the
        // current client id before it is returned.
        api.get(beforeId, afterId, size, reversedOrder, messagesUids)
            .map { messageDto -> messageDto.toMessage(isReply = isReplies) }
            .also { messages -> saveMessages(clientId, messages = messages.toTypedArray()) }
    }

    override suspend fun getCachedMessages(
        firstMessage: Message?,
        lastMessage: Message?,
        size: Long
    ): List<Message> = withContext(dispatcher) {
        // a missing send date falls back to 0
        val messages = when {
            // firstMessage takes precedence, so lastMessage is used only when firstMessage is
            // null. Either one's send time, in Unix seconds, is the anchor passed with size.
            firstMessage != null -> {
                messagesStorage.findMessagesBefore(
                    clientId,
                    firstMessage.sentDateTime?.toUnixSeconds() ?: 0L, size
                )
            }
            lastMessage != null -> {
                messagesStorage.findMessagesPaged(
                    clientId,
                    lastMessage.sentDateTime?.toUnixSeconds() ?: 0L, size
                )
            }
            else -> messagesStorage.findLatestMessages(clientId, size)
        }
        // Cached rows hold only attachment uids, so attachments are looked up once per message. A
        // null uid list becomes an empty lookup.
        messages
            .map { message ->
                val attachments = message.attachments_uids ?: emptyList()
                messagesStorage.findAttachmentsByUids(attachments).let { attachments ->
                    message.toMessage(
                        attachments = attachments
                    )
                }
            }
    }

    /**
     * This is a network call only, so cached copies keep their old state until they are fetched
     * again.
     */
    override suspend fun readIncomingMessages(uids: List<String>) = withContext(dispatcher) {
        api.readIncomingMessages(ReadMessagesRequest(uids))
    }

    override suspend fun editMessage(
        messageId: String,
        text: String?,
        read: Boolean?
    ) = withContext(dispatcher) {
        api.edit(messageId = messageId, request = EditMessageRequest(text, read))
    }

    /**
     * Inside this class, only getMessages calls this, always passing clientId.
     */
    override fun saveMessages(externalId: String, vararg messages: Message) {
        messagesStorage.insertMessages(externalId, messages = messages)
    }

    /**
     * The request is built from body's fields plus the app metadata and the configured channel
     * uid. The server's response, not body, is cached and returned.
     */
    override suspend fun createMessage(body: MessageBody) = withContext(dispatcher) {
        api.create(
            CreateMessageRequest(
                body.uid,
                body.text,
                body.type,
                body.stickerId,
                body.replyOn,
                body.attachments,
                metaData.toMetaDataItems(),
                config.chatChannelUID
            )
        ).also { messageDto ->
            messagesStorage.insertMessages(
                clientId,
                messages = arrayOf(messageDto.toMessage())
            )
        }
    }
}
