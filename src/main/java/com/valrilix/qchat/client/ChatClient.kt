/*
 * Declares the chat client API, a process-wide holder for one client instance, and a builder that
 * assembles a production client. build() creates a preference store, a Ktor HTTP client over an
 * OkHttp engine, the REST APIs, attachment storage, a local message database and the repositories.
 * It then wires a socket service that reuses the same preferences, user storage, authenticator and
 * messages repository. getClient only succeeds once some caller has stored a client through
 * setClient.
 */
package com.valrilix.qchat.client

import chat.error.ChatError2
import chat.error.ChatErrorListener
import android.app.Application
import chat2.ChatChannel
import com.valrilix.qchat.client.attachments.api.AttachmentsApi
import com.valrilix.qchat.client.attachments.data.AttachmentsCache
import com.valrilix.qchat.client.attachments.data.AttachmentsStorageProd
import com.valrilix.qchat.client.attachments.model.AttachmentData
import com.valrilix.qchat.client.attachments.model.AttachmentDto
import com.valrilix.qchat.client.attachments.model.AttachmentExtension
import com.valrilix.qchat.client.authorization.api.AuthorizationApi
import com.valrilix.qchat.client.authorization.data.AuthorizationRepositoryProd
import com.valrilix.qchat.client.chats.api.ChatsApi
import com.valrilix.qchat.client.chats.data.ChatsRepositoryProd
import com.valrilix.qchat.client.database.DatabaseProviderImpl
import com.valrilix.qchat.client.database.DriverFactory
import com.valrilix.qchat.client.database.MessageDaoImpl
import com.valrilix.qchat.client.messages.api.MessagesApi
import com.valrilix.qchat.client.messages.data.MessagesRepositoryProd
import com.valrilix.qchat.client.messages.model.Attachment
import com.valrilix.qchat.client.messages.model.Chat
import com.valrilix.qchat.client.messages.model.Message
import com.valrilix.qchat.client.messages.model.MessageBody
import com.valrilix.qchat.client.messages.model.MessageDto
import com.valrilix.qchat.client.network.OkHttpEngineFactory
import com.valrilix.qchat.client.network.auth.Authenticator
import com.valrilix.qchat.client.network.auth.NoAuthenticator
import com.valrilix.qchat.client.network.ktorHttpClient
import com.valrilix.qchat.client.network.socket.OkHttpWebSocketClient
import com.valrilix.qchat.client.network.socket.QchatSocketServiceProd
import com.valrilix.qchat.client.network.socket.WebSocketClient
import com.valrilix.qchat.client.task.ProgressTask
import com.valrilix.qchat.client.task.Task
import com.valrilix.qchat.client.util.DispatcherHolder
import com.valrilix.qchat.client.util.FileHandle
import com.valrilix.qchat.client.util.MetaDataFactory
import com.valrilix.qchat.client.util.ProductIdPrefs
import app.chat.event.ChatEvent
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineDispatcher
import app.locking.Mutex
import app.locking.withLock
import app.logging2.LogLevel
import app.logging2.Logger2
import okhttp3.OkHttpClient
import com.valrilix.qchat.client.storage.AndroidPreferenceStore
import com.valrilix.qchat.client.storage.UserStorage

interface ChatClient {

    companion object ChatClientHolder {

        /**
         * Lazily created mutex that serializes writes to client; getClient reads without taking
         * it.
         */
        private val lock: Mutex by lazy { Mutex() }

        /**
         * Volatile, so a client stored by setClient on one thread is visible to getClient on
         * another thread without locking.
         */
        @Volatile
        private var client: ChatClient? = null

        fun setClient(client: ChatClient) {
            lock.withLock {
                this.client = client
            }
        }

        fun getClient(): ChatClient {
            // Throws IllegalStateException when no client has been set yet.
            return client ?: error("client == null")
        }
    }

    fun log(level: LogLevel, tag: String, message: String, throwable: Throwable? = null)

    fun close()

    fun disconnect()

    fun login(): Task<Unit>

    fun getToken(): String?

    fun getSupportedExtensions(): Task<List<AttachmentExtension>>

    fun getAttachment(uid: String): Task<AttachmentDto>

    fun uploadAttachment(file: FileHandle, comment: String? = null): ProgressTask<AttachmentDto>

    fun getAttachmentFile(attachment: Attachment): ProgressTask<FileHandle>

    fun getAttachmentData(uid: String): ProgressTask<AttachmentData>

    fun downloadAttachment(attachment: Attachment, file: FileHandle): ProgressTask<Unit>

    fun saveAttachmentsToDirectory(attachments: List<Attachment>, directory: FileHandle): Task<Unit>

    fun deleteAttachment(uid: String): Task<Unit>

    fun getChat(): Task<Chat>

    fun assignToBot(): Task<Unit>

    fun startSocketConnection(): Task<Unit>

    fun sendMessage(body: MessageBody): Task<MessageDto>

    /**
     * Both message bounds default to null but limit has no default, so a caller that skips the
     * bounds must pass limit as a named argument.
     */
    fun getMessages(
        firstMessage: Message? = null,
        lastMessage: Message? = null,
        limit: Long
    ): Task<List<Message>>

    /**
     * message and isRichText default to null, so a call can pass only the id.
     */
    fun editMessage(messageId: String, message: String? = null, isRichText: Boolean? = null): Task<MessageDto>

    fun getRepliedMessage(uid: String): Task<Message>

    fun readIncomingMessages(uids: List<String>): Task<List<String>>

    fun trackEvent(event: ChatError2)

    fun observeEvents(): Flow<ChatEvent>

    /**
     * Collects configuration through chainable setters, each returning this builder via apply.
     * Every build() call creates a fresh graph of storage, repositories and services.
     */
    class ChatClientBuilder(private val application: Application) {

        // required parameters
        private lateinit var logger: Logger2
        // logger and analytics are lateinit and both are read inside build(). If either setter was
        // skipped, build() throws UninitializedPropertyAccessException.
        private lateinit var analytics: ChatErrorListener

        // No setter changes this, so every build passes the holder's dispatcher to the attachment
        // storage, the messages, chats and authorization repositories.
        private var scope: CoroutineDispatcher = DispatcherHolder.getCoroutineScope()
        // The same authenticator goes to the HTTP client and the socket service, so one setter
        // covers both.
        private var authenticator: Authenticator = NoAuthenticator()

        // Optional; when it is null, build() passes null to OkHttpEngineFactory.createEngine.
        private var httpClient: OkHttpClient? = null
        // When this is null, build() creates an OkHttpWebSocketClient with the configured logger.
        private var webSocket: WebSocketClient? = null

        // No setter validates these strings; build() passes them on exactly as stored.
        private var gatewayUrl: String = ""
        private var socketUrl: String = ""
        private var productUid: String = ""

        private var channelUid: String = ""

        fun setLogger(logger: Logger2) = apply {
            this.logger = logger
        }

        fun setAnalytics(analytics: ChatErrorListener) = apply {
            this.analytics = analytics
        }

        fun setAuthenticator(authenticator: Authenticator) = apply {
            this.authenticator = authenticator
        }

        fun setHttpClient(httpClient: OkHttpClient) = apply {
            this.httpClient = httpClient
        }

        fun setWebSocket(webSocket: WebSocketClient) = apply {
            this.webSocket = webSocket
        }

        fun setGatewayUrl(gatewayUrl: String) = apply {
            this.gatewayUrl = gatewayUrl
        }

        fun setSocketUrl(socketUrl: String) = apply {
            this.socketUrl = socketUrl
        }

        // The value is given to the HTTP client and also saved to preferences near the end of
        // build().
        fun setProductUid(productId: String) = apply {
            this.productUid = productId
        }

        fun setChannelUid(channelUID: String) = apply {
            this.channelUid = channelUID
        }

        fun build(): ChatClient {
            // One preference store is shared by the metadata factory, the socket service and the
            // product id save below.
            val prefs = AndroidPreferenceStore(application)
            val metaData = MetaDataFactory.create(application, prefs)

            val engine: HttpClientEngine = OkHttpEngineFactory.createEngine(this.httpClient)

            // A single HTTP client is shared by the attachments, messages, chats and authorization
            // APIs.
            val httpClient: HttpClient = ktorHttpClient(
                baseUrl = gatewayUrl,
                productId = productUid,
                authenticator = authenticator,
                engine = engine,
                clientLogger = logger,
                analytics = analytics
            )

            val chatChannel = ChatChannel(channelUid)

            val attachmentsApi: AttachmentsApi = AttachmentsApi(httpClient)
            val messagesApi: MessagesApi = MessagesApi(httpClient)
            // The messages repository and the socket service receive this same instance.
            val userStorage = UserStorage()
            val attachmentsCache: AttachmentsCache = AttachmentsCache(application)

            val attachmentsStorage = AttachmentsStorageProd(
                api = attachmentsApi,
                cache = attachmentsCache,
                dispatcher = scope,
                analytics = analytics
            )

            // Creates the local database from an Android driver; MessageDaoImpl wraps it as the
            // repository's message storage.
            val database = DatabaseProviderImpl().createDatabase(DriverFactory(application))
            val messageDao = MessageDaoImpl(database)

            // Must exist before the socket builder runs, because the builder is given this
            // repository.
            val messagesRepository = MessagesRepositoryProd(
                api = messagesApi,
                userStorage = userStorage,
                config = chatChannel,
                dispatcher = scope,
                messagesStorage = messageDao,
                metaData = metaData,
            )

            val chatsApi = ChatsApi(httpClient)
            val chatsRepository = ChatsRepositoryProd(chatsApi, scope)
            val authorizationApi = AuthorizationApi(httpClient)
            val authorizationRepository = AuthorizationRepositoryProd(authorizationApi, scope)

            val socketServiceBuilder = QchatSocketServiceProd.Builder()
            socketServiceBuilder.baseUrl = socketUrl
            socketServiceBuilder.preferences = prefs
            socketServiceBuilder.logger = logger
            socketServiceBuilder.userStorage = userStorage
            socketServiceBuilder.authenticator = authenticator
            // A caller-supplied socket client wins; otherwise the OkHttp implementation is used.
            socketServiceBuilder.platformSocket = webSocket ?: OkHttpWebSocketClient(logger)
            socketServiceBuilder.messagesRepository = messagesRepository
            val socketService = socketServiceBuilder.build()

            // This runs only after every other part is built, so an exception earlier in build()
            // leaves the stored product id untouched.
            ProductIdPrefs.saveProductId(prefs, productUid)

            // The client receives the same userStorage instance that the repository and socket
            // service hold.
            return QchatClientProd(
                userStorage = userStorage,
                attachmentsStorage = attachmentsStorage,
                messagesRepository = messagesRepository,
                chatsRepository = chatsRepository,
                authorizationRepository = authorizationRepository,
                socketService = socketService,
                logger = logger,
                analytics = analytics
            )
        }
    }
}
