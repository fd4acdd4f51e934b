/*
 * Serializable message kinds; TEXT, the only constant, also serves as the default.
 */
package com.valrilix.qchat.client.messages.model

import kotlinx.serialization.Serializable

@Serializable
enum class MessageType {
    TEXT,
}
