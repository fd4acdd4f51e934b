package com.valrilix.qchat.client.network.socket

/**
 * Callbacks free of OkHttp types. The OkHttp adapter drops the WebSocket and Response arguments
 * before forwarding.
 */
interface WebSocketListener {
    /** Invoked when the web socket connection has been opened. */
    fun onOpen()

    /** Invoked when a text message has been received. */
    fun onMessage(text: String)

    /** Invoked when the web socket connection has been closed. */
    fun onClosed(code: Int, reason: String)

    /** Invoked when the web socket connection is closing. */
    fun onClosing(code: Int, reason: String)

    /** Invoked when the web socket connection has failed. */
    fun onFailure(t: Throwable)
}
