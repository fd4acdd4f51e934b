/*
 * Sends and receives chat text over an OkHttp web socket: connect builds a request with the given
 * headers and opens the socket, while a private wrapper logs messages, closes and failures at
 * debug level before forwarding each callback to the caller's listener. The open socket is kept in
 * one field that send and close use, and close clears it.
 */
package com.valrilix.qchat.client.network.socket

import java.util.concurrent.TimeUnit
import app.logging2.LogLevel
import app.logging2.Logger2
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory

@Suppress("unused")
internal class OkHttpWebSocketClient : WebSocketClient {

    companion object {
        private const val TAG = "QChat OkHttp socket"
    }

    /**
     * Nested class, so it can read the owner's private logger; the OkHttp WebSocket and Response
     * arguments are dropped before forwarding.
     */
    private class LoggingWebSocketListener(
        private val listener: WebSocketListener,
        private val owner: OkHttpWebSocketClient
    ) : okhttp3.WebSocketListener() {

        override fun onOpen(webSocket: WebSocket, response: Response) {
            listener.onOpen()
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            owner.logger.log(LogLevel.DEBUG, TAG, "WebSocket on Message = $text")
            listener.onMessage(text)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            owner.logger.log(LogLevel.DEBUG, TAG, "WebSocket on Closed = $code $reason")
            listener.onClosed(code, reason)
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            owner.logger.log(LogLevel.DEBUG, TAG, "WebSocket on Closing = $code $reason")
            listener.onClosing(code, reason)
        }

        /**
         * Only the response is logged; the throwable goes to the listener without being logged.
         */
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            owner.logger.log(LogLevel.DEBUG, TAG, "WebSocket on Failure Response = $response")
            listener.onFailure(t)
        }
    }

    private val logger: Logger2
    private val client: OkHttpClient
    /**
     * Null until connect runs and again after close; send and close do nothing while it is null.
     */
    private var webSocket: WebSocket? = null

    /**
     * The default client is built from a fresh OkHttpClient with pingInterval set to 20 seconds.
     */
    @Suppress("unused")
    constructor(logger: Logger2) : this(
        NetworkClientFactory.withAppServer(OkHttpClient.Builder()).pingInterval(20, TimeUnit.SECONDS).build(),
        logger
    )

    /**
     * Uses the client as given, so timeouts and ping interval are the caller's choice.
     */
    constructor(client: OkHttpClient, logger: Logger2) {
        this.client = client
        this.logger = logger
    }

    /**
     * newWebSocket returns at once and connects in the background, so onOpen arrives later through
     * the wrapper.
     */
    override fun connect(
        url: String,
        headers: Map<String, String>,
        listener: WebSocketListener
    ) {
        // Build request with headers
        val request = Request.Builder()
            .url(url)
            .apply {
                // Each map entry is passed to addHeader once. A map cannot repeat a key, so no name is
                // passed twice.
                headers.forEach {
                    addHeader(it.key, it.value)
                }
            }.build()

        // Connect to socket server
        webSocket = client.newWebSocket(
            request = request,
            listener = LoggingWebSocketListener(
                listener = listener,
                owner = this
            )
        )
    }

    override fun send(msg: String) {
        // The Boolean from OkHttp's send, false when the message is not queued, is discarded here.
        webSocket?.send(msg)
    }

    /**
     * Close web socket
     *
     * @param code status code
     * @param reason reason as string value
     */
    override fun close(code: Int, reason: String) {
        webSocket?.close(code, reason)
        webSocket = null
    }
}
