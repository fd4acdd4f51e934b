/*
 * Defines the serializable body for creating a message, carrying text, type and optional sticker,
 * replies and attachments; @SerialName gives four fields snake_case wire names, and only
 * attachments has a default.
 */
package com.valrilix.qchat.client.messages.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class CreateMessageRequest(
    val uid: String,
    val text: String,
    val type: MessageType,
    @SerialName("sticker_id") val stickerId: Long?,
    @SerialName("replied_on") val repliedOn: List<String>?,
    val attachments: List<String>? = null,
    @SerialName("chat_metadata") val chatMetaData: List<MetaDataItem>,
    @SerialName("chat_channel_uid") val chatChannelUID: String
)
