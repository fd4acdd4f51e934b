/*
 * Abstracts a text web socket: connect with URL, headers and listener, send, close.
 */
package com.valrilix.qchat.client.network.socket

interface WebSocketClient {
    fun connect(
        url: String,
        headers: Map<String, String>,
        listener: WebSocketListener
    )

    fun send(msg: String)
    fun close(code: Int, reason: String)
}
