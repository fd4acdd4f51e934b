/*
 * Serializable body that lists message uids under the message_uids key, plus a read flag that
 * defaults to true.
 */
package com.valrilix.qchat.client.messages.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
class ReadMessagesRequest(
    @SerialName("message_uids")
    val messageUids: List<String>,
    val read: Boolean = true
)
