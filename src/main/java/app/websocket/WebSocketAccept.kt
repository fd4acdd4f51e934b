package app.websocket

import io.ktor.util.encodeBase64
import io.ktor.util.sha1

/**
 * Both sides append this fixed value to the nonce, so it must not change.
 */
private const val WEBSOCKET_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11"

// Value of the Sec-WebSocket-Accept header for the client's nonce
fun computeAcceptKey(nonce: String): String {
    // trim keeps surrounding whitespace in the header value out of the hash input.
    val keyInput = nonce.trim() + WEBSOCKET_GUID
    return sha1(keyInput.toByteArray(Charsets.UTF_8)).encodeBase64()
}
