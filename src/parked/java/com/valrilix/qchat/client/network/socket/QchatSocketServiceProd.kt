package com.valrilix.qchat.client.network.socket

import app.client2.ClientId
import com.valrilix.qchat.client.events.ChatError
import com.valrilix.qchat.client.messages.data.MessagesRepository
import com.valrilix.qchat.client.messages.model.Message
import com.valrilix.qchat.client.network.auth.AuthHeader
import com.valrilix.qchat.client.network.auth.Authenticator
import com.valrilix.qchat.client.network.model.DataWithEventName
import com.valrilix.qchat.client.network.model.EventAcknowledged
import com.valrilix.qchat.client.network.parser.EventParser
import com.valrilix.qchat.client.network.parser.JsonEventParser
import com.valrilix.qchat.client.task.Result
import com.valrilix.qchat.client.util.DispatcherHolder
import com.valrilix.qchat.client.util.date.now
import com.valrilix.qchat.client.util.date.toEpochMillis
import com.valrilix.qchat.client.util.DeviceIdProvider.getOrCreateDeviceId
import com.valrilix.qchat.client.util.ProductIdPrefs.loadProductId
import app.chat.event.ChatEvent
import app.chat.event.MessageDeletedEvent
import app.chat.event.MessageEditEvent
import app.chat.event.MessageReadEvent
import app.chat.event.NewMessageEvent
import app.chat.event.SocketErrorEvent
import io.ktor.http.URLBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import app.logging2.LogLevel
import app.logging2.Logger2
import com.valrilix.qchat.client.storage.PreferenceStore
import com.valrilix.qchat.client.storage.UserStorage

/**
 * Основной клиент сокета. Инициирует соединение, прослушивает новые события
 * и сохраняет сообщения в локальную БД
 *
 * @property baseUrl Базовый URL api
 * @property platformSocket Платформенная реализация веб-сокета
 * @property parser парсинг событий из JSON
 * @property eventsScope Корутинный скоуп для запуска корутин под сокет
 * @property preferences Форматированное хранилище данных
 * @property userStorage Хранилище данных о пользователе
 * @property authenticator Обработчик для заголовка авторизации
 * @property messagesRepository Репозиторий сообщений
 * @property logger Логгер
 */
internal class QchatSocketServiceProd(
    private val baseUrl: String,
    private val platformSocket: WebSocketClient,
    private val parser: EventParser,
    private val eventsScope: CoroutineScope,
    private val preferences: PreferenceStore,
    private val userStorage: UserStorage,
    private val authenticator: Authenticator,
    private val messagesRepository: MessagesRepository,
    private val logger: Logger2,
) : ChatConnection {

    /**
     * Set on every onOpen and read only by onSocketError to measure time since the connection
     * opened.
     */
    private var lastConnectTime: Long = 0L//ms

    /**
     * Канал новых событий из сокета
     */
    private val channel = Channel<ChatEvent>()

    /**
     * Поток, из которого можно вытаскивать события
     */
    override fun events(): Flow<ChatEvent> = channel.receiveAsFlow()

    /**
     * Интерфейсный метод под onMessage - получение сообщения
     *
     * @param event само полученное событие
     */
    override fun onEvent(event: ChatEvent) {
        logger.log(LogLevel.DEBUG, TAG, "Get event: $event" )
        // Each event gets its own coroutine, so the order in which events are stored and delivered
        // depends on the dispatcher of eventsScope. The channel has no buffer, so every send waits
        // until a collector of events() takes the event.
        eventsScope.launch {
            when (event) {
                is NewMessageEvent -> {
                    // A failed reply lookup must not drop the event, so any exception gives a
                    // message with no repliedMessage.
                    val repliedMessage = try {
                        findReplyMessage(event.message)
                    } catch (e: Exception) {
                        null
                    }
                    val enrichedMessage = event.message.copy(repliedMessage = repliedMessage)
                    saveMessage(event.message)
                    channel.send(event.copy(message = enrichedMessage))
                }
                is MessageEditEvent -> {
                    val repliedMessage = try {
                        findReplyMessage(event.message)
                    } catch (e: Exception) {
                        null
                    }
                    val enrichedMessage = event.message.copy(repliedMessage = repliedMessage)
                    saveMessage(event.message)
                    channel.send(event.copy(message = enrichedMessage))
                }
                is MessageReadEvent -> {
                    markAsRead(event.messageUid)
                    channel.send(event)
                }
                is MessageDeletedEvent -> {
                    removeMessage(event.messageUid)
                    channel.send(event)
                }
                else -> {
                    channel.send(event)
                }
            }
            // Runs only after channel.send returns, so the server gets an acknowledgement only
            // once a collector has received the event. If the event fails earlier in this
            // coroutine, for example when no user is logged in, no acknowledgement is sent.
            sendAcknowledgement(event.action)
        }
    }


    /**
     *  Удаляет сообщение из локальной БД
     */
    private fun removeMessage(uid: String) {
        messagesRepository.deleteLocalMessage(uid)
        logger.log(LogLevel.DEBUG, TAG, "Message with uid = $uid deleted")
    }

    /**
     *  Ищет в БД сообщение, на которое отвечает полученное сообщение
     */
    private suspend fun findReplyMessage(message: Message): Message? {
        // Only the first replied uid is used. An empty list or an empty first uid both mean "no
        // reply", so the repository is not queried.
        val replyActionId = if (message.repliedUids.isEmpty()) {
            null
        } else {
            message.repliedUids.first()
        }?.takeIf { it != "" }

        logger.log(LogLevel.DEBUG, TAG, "Add reply to message with ${message.uid}")

        return replyActionId?.let { messagesRepository.getMessageById(it, true) }
    }

    /**
     *  Помечает сообщение как прочитанное
     */
    private fun markAsRead(uid: String) {
        messagesRepository.hideLocalMessage(uid)
        logger.log(LogLevel.DEBUG, TAG, "Mark message with $uid as read")
    }

    /**
     *  Сохраняет полученное сообщение в БД
     */
    private fun saveMessage(message: Message) {
        messagesRepository.saveMessages(currentUserId(), message)
        logger.log(LogLevel.DEBUG, TAG, "Save message with ${message.uid} to DB")
    }

    /**
     *  Отправляет подтверждение доставки
     */
    private fun sendAcknowledgement(action: String) {
        val ack = EventAcknowledged(
            data = DataWithEventName(action)
        )

        val message: String = parser.serialize(ack)
        logger.log(LogLevel.DEBUG, TAG, "Send message $message to socket\n")
        platformSocket.send(message)
    }

    /**
     * Возвращает ID текущего пользователя
     *
     * @exception IllegalStateException("user not authenticated") В случае, если пользователь не авторизован
     */
    private fun currentUserId(): String {
        // Throws IllegalStateException when there is no current user or it has no clientId. Inside
        // the onEvent coroutine this stops the event before it is sent.
        return checkNotNull(userStorage.clientId?.clientId) { "user not authenticated" }
    }

    /**
     *  Запоминает время открытия соединения
     */
    override fun connect() {
        lastConnectTime = now().toEpochMillis()
        logger.log(LogLevel.DEBUG, TAG, "Open socket connection")
    }

    /**
     * Подключается к сокету, добавляя заголовки устройства и авторизации
     */
    override suspend fun authenticate(user: ClientId) {
        val headers = mutableMapOf(
            "X-Device-Id" to getOrCreateDeviceId(preferences),
            "x-product-id" to loadProductId(preferences)
        )

        val urlBuilder = URLBuilder(baseUrl)

        // The auth result goes to one of two places. AuthorizationHeader is added to the handshake
        // headers, and RawHeader becomes a query parameter. The parameter must be added before
        // buildString, or the URL will not contain it.
        when (val header = authenticator.authenticate()) {
            is AuthHeader.AuthorizationHeader -> headers[header.name] = header.value
            is AuthHeader.RawHeader -> urlBuilder.parameters.append(header.name, header.value)
            null -> Unit
        }

        val url = urlBuilder.buildString()

        return platformSocket.connect(url, headers, SocketCallbackHandler())
    }

    /**
     * Обрабатывает ошибку сокета - интерфейсная ф-я под onFailure
     *
     * @param error ошибка сокета
     */
    override fun onError(error: ChatError) {
        // socket failure
        eventsScope.launch {
            // The value is the time in seconds since the last onOpen. For example, an open at
            // 10000 ms and an error at 12500 ms give 2.5. Before any open, lastConnectTime is 0,
            // so the value is seconds since the epoch.
            channel.send(
                SocketErrorEvent(
                    aliveTimeSec = ((now()
                        .toEpochMillis() - lastConnectTime) / 1000.0).toDouble(),
                    error = error.cause
                )
            )
        }
        logger.log(LogLevel.ERROR, TAG, "Error in socket", error.cause)
    }

    /**
     * Закрывает соединение
     */
    override fun disconnect() {
        platformSocket.close(CLOSE_CODE, CLOSE_REASON)
        logger.log(LogLevel.DEBUG, TAG, "Socket disconnected")
    }

    override fun releaseConnection() {
        TODO("Not yet implemented")
    }

    inner class SocketCallbackHandler : WebSocketListener {
        override fun onOpen() {
            connect()
        }

        override fun onMessage(msg: String) {
            // Keep-alive frames are dropped before parsing. They are not logged, emitted or
            // acknowledged.
            if (msg == KEEP_ALIVE_MESSAGE) return
            val result = parser.parse(msg)
            // getOrThrow is called only on success, so it cannot throw here. Any other result is
            // treated as Result.Error.
            if (result.isSuccess()) {
                onEvent(result.getOrThrow())
            } else {
                logger.log(
                    LogLevel.ERROR,
                    TAG,
                    "Error parsing message: $msg",
                    (result as Result.Error<*>).cause
                )
            }

            logger.log(LogLevel.DEBUG, TAG, "Get message: $msg" )

        }

        override fun onFailure(t: Throwable) {
            onError(ChatError("Qchat socket error: ${t.message}", t))
        }

        override fun onClosing(code: Int, reason: String) {
        }

        override fun onClosed(code: Int, reason: String) {
        }
    }

    /**
     * Сборщик сервиса сокета
     */
    class Builder {
        lateinit var baseUrl: String
        lateinit var preferences: PreferenceStore
        lateinit var userStorage: UserStorage
        lateinit var logger: Logger2
        lateinit var messagesRepository: MessagesRepository
        lateinit var authenticator: Authenticator
        lateinit var platformSocket: WebSocketClient

        /**
         * One scope per Builder, so every service built from the same Builder shares it.
         */
        private val scope: CoroutineScope = CoroutineScope(DispatcherHolder.getCoroutineScope())

        /**
         * Every lateinit property above must be set first, otherwise build() throws
         * UninitializedPropertyAccessException.
         */
        fun build() = QchatSocketServiceProd(
            baseUrl = baseUrl,
            platformSocket = platformSocket,
            parser = JsonEventParser(),
            eventsScope = scope,
            preferences = preferences,
            userStorage = userStorage,
            authenticator = authenticator,
            messagesRepository = messagesRepository,
            logger = logger,
        )
    }

    companion object {
        private const val TAG = "QChat socket"
        private const val KEEP_ALIVE_MESSAGE = "(ᵔᴥᵔ)"
        /**
         * The WebSocket "going away" close status.
         */
        private const val CLOSE_CODE = 1001
        private const val CLOSE_REASON = "Client left the screen"
    }

}
