/*
 * Implements ChatClient by passing each call on to a storage, repository, socket, logger or error
 * listener given in the constructor, and wraps most results in Task or ProgressTask. Message
 * paging reads the cache first, fetches only the shortfall from the repository, attaches replied
 * messages, then sorts everything with SentDateComparator. Login stores a ClientId in UserStorage,
 * which startSocketConnection and getToken read, so login must run before the socket can
 * authenticate. Socket events are taken from the connection once, when the client is built.
 */
package com.valrilix.qchat.client

import chat.error.ChatError2
import chat.error.ChatErrorListener
import com.valrilix.qchat.client.attachments.data.AttachmentRepository
import com.valrilix.qchat.client.attachments.model.AttachmentData
import com.valrilix.qchat.client.attachments.model.AttachmentDto
import com.valrilix.qchat.client.attachments.model.AttachmentExtension
import com.valrilix.qchat.client.authorization.data.AuthorizationRepository
import com.valrilix.qchat.client.chats.data.ChatsRepository
import com.valrilix.qchat.client.messages.data.MessagesRepository
import com.valrilix.qchat.client.messages.model.Attachment
import com.valrilix.qchat.client.messages.model.Chat
import com.valrilix.qchat.client.messages.model.Message
import com.valrilix.qchat.client.messages.model.MessageBody
import com.valrilix.qchat.client.messages.model.MessageDto
import com.valrilix.qchat.client.network.socket.ChatConnection
import com.valrilix.qchat.client.task.ProgressTask
import com.valrilix.qchat.client.task.Task
import com.valrilix.qchat.client.util.FileHandle
import app.chat.event.ChatEvent
import kotlinx.coroutines.flow.Flow
import app.logging2.LogLevel
import app.logging2.Logger2
import app.client2.ClientId
import com.valrilix.qchat.client.storage.UserStorage

/**
 * Holds no mutable state of its own; the client id lives in userStorage.
 */
internal class QchatClientProd(
    private val userStorage: UserStorage,
    private val attachmentsStorage: AttachmentRepository,
    private val messagesRepository: MessagesRepository,
    private val chatsRepository: ChatsRepository,
    private val authorizationRepository: AuthorizationRepository,
    private val socketService: ChatConnection,
    private val logger: Logger2,
    private val analytics: ChatErrorListener,
) : ChatClient {
    override fun getAttachmentData(uid: String): ProgressTask<AttachmentData> {
        return ProgressTask(
            attachmentsStorage
                .observeData(uid)
        )
    }

    override fun downloadAttachment(attachment: Attachment, file: FileHandle): ProgressTask<Unit> {
        return ProgressTask(attachmentsStorage.exportAttachment(attachment.uid, file))
    }

    override fun getAttachmentFile(attachment: Attachment): ProgressTask<FileHandle> {
        return ProgressTask(attachmentsStorage.openAttachment(attachment))
    }

    override fun getMessages(
        firstMessage: Message?,
        lastMessage: Message?,
        limit: Long,
    ): Task<List<Message>> {
        // The check runs when getMessages is called, before any Task is built, so passing both
        // cursors throws at once.
        if (firstMessage != null && lastMessage != null) {
            throw IllegalArgumentException("firstMessage and lastMessage can't be both not null")
        }

        return Task {
            val messages = messagesRepository.getCachedMessages(firstMessage, lastMessage, limit)

            // A non-null firstMessage pages forward after it, and a non-null lastMessage pages
            // backward before it; with both null neither cursor is sent.
            var afterId = firstMessage?.uid
            var beforeId = lastMessage?.uid

            var result = emptyList<Message>()

            if (messages.isNotEmpty()) {
                result = getMessagesWithReplies(messages)
                // The cursors move past the cached block: paging forward continues after the last
                // cached uid and paging backward before the first, so the fetch starts beyond what
                // the cache supplied.
                afterId = if (afterId != null) result.last().uid else null
                beforeId = if (beforeId != null) result.first().uid else null
            }

            // Example: limit 20 with 15 cached messages fetches 5, while 20 or more cached gives
            // zero or less and the repository is not called.
            val fetchCount = limit.toInt() - result.size

            // Cached and fetched messages are then merged and sorted by send time, oldest first.
            val data = if (fetchCount <= 0) {
                emptyList()
            } else {
                messagesRepository.getMessages(
                    beforeId = beforeId,
                    afterId = afterId,
                    size = fetchCount,
                    reversedOrder = true,
                )
            }

            (result + data).sortedWith(SentDateComparator())
        }
    }


    override fun log(level: LogLevel, tag: String, message: String, throwable: Throwable?) {
        return logger.log(level, tag, message, throwable)
    }

    /**
     * Only message data is cleared here; the socket is left to disconnect.
     */
    override fun close() {
        messagesRepository.clearData()
    }

    override fun deleteAttachment(uid: String): Task<Unit> {
        return Task {
            attachmentsStorage.deleteAttachment(uid)
        }
    }

    override fun disconnect() {
        socketService.disconnect()
    }

    override fun saveAttachmentsToDirectory(attachments: List<Attachment>, directory: FileHandle): Task<Unit> {
        return Task {
            attachmentsStorage.downloadAll(attachments, directory)
        }
    }

    /**
     * Only entries whose read is exactly true are kept, so false or null drop out, and each kept
     * uid's local copy is hidden before the list is returned.
     */
    override fun readIncomingMessages(uids: List<String>): Task<List<String>> {
        return Task {
            messagesRepository.readIncomingMessages(uids)
                .filter { it.read == true }
                .map { it.uid }
                .also { foundUids ->
                    foundUids.forEach { uid ->
                        messagesRepository.hideLocalMessage(uid)
                    }
                }
        }
    }

    override fun getSupportedExtensions(): Task<List<AttachmentExtension>> {
        return Task {
            attachmentsStorage.getExtensions()
        }
    }

    override fun login(): Task<Unit> {
        return Task {
            val token = authorizationRepository.getUserExternalId()
            // A null external id sets clientId to null, so a later startSocketConnection skips
            // authentication.
            userStorage.clientId = token?.let { ClientId(it) }
        }
    }

    override fun getToken(): String? {
        return userStorage.clientId?.clientId
    }

    override fun editMessage(messageId: String, message: String?, isRichText: Boolean?): Task<MessageDto> {
        return Task {
            messagesRepository.editMessage(messageId, message, isRichText)
        }
    }

    override fun trackEvent(event: ChatError2) {
        return analytics.onError(event)
    }

    override fun uploadAttachment(file: FileHandle, comment: String?): ProgressTask<AttachmentDto> {
        return ProgressTask(attachmentsStorage.create(file, comment))
    }

    override fun startSocketConnection(): Task<Unit> {
        return Task {
            // Without a stored clientId the task ends without authenticating.
            userStorage.clientId?.let { socketService.authenticate(it) }
        }
    }

    override fun getAttachment(uid: String): Task<AttachmentDto> {
        return Task {
            attachmentsStorage.fetchAttachment(uid)
        }
    }

    override fun sendMessage(body: MessageBody): Task<MessageDto> {
        return Task {
            messagesRepository.createMessage(body)
        }
    }

    override fun getRepliedMessage(uid: String): Task<Message> {
        return Task {
            messagesRepository.getMessageById(uid, true)
        }
    }

    override fun observeEvents(): Flow<ChatEvent> {
        return socketEvents
    }

    override fun assignToBot(): Task<Unit> {
        return Task {
            chatsRepository.assignToBot()
        }
    }

    override fun getChat(): Task<Chat> {
        return Task {
            // A null chat from the repository fails the task with IllegalStateException.
            checkNotNull(chatsRepository.getChat())
        }
    }

    /**
     * Initialised once at construction, so events() is called a single time and every
     * observeEvents call returns this same Flow.
     */
    private val socketEvents: Flow<ChatEvent> = socketService.events()

    /**
     * Replies are resolved one message at a time, each awaiting getRepliedMessage, and only the
     * first replied uid is used; a failed lookup rethrows through getOrThrow, which fails the
     * whole getMessages task.
     */
    private suspend fun getMessagesWithReplies(messages: List<Message>): List<Message> {
        return messages.map {
            val reply = if (it.repliedUids.isEmpty() || it.repliedUids.first() == "") {
                null
            } else {
                getRepliedMessage(it.repliedUids.first())
                    .await()
                    .getOrThrow()
            }

            // A fetched reply whose uid is empty is treated as no reply.
            it.copy(
                repliedMessage = if (reply?.uid?.isEmpty() == true) null else reply,
            )
        }
    }
}
