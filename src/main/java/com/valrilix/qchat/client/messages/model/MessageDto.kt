/*
 * Models one chat message as it is serialized, with kotlinx.serialization mapping the snake_case
 * keys onto these properties and IsoDateSerializer handling the three timestamps.
 */
package com.valrilix.qchat.client.messages.model

import com.valrilix.qchat.client.attachments.model.AttachmentDto
import com.valrilix.qchat.client.util.date.IsoDateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class MessageDto(
    val uid: String,
    @Transient
    val error: QchatError? = null,
    @SerialName("chat_id")
    val chatId: Long? = null,
    @SerialName("type")
    val typeDescription: MessageTypeDescription = MessageTypeDescription(MessageType.TEXT),
    val text: String,
    @SerialName("sticker_id")
    val stickerId: Long? = null,
    @SerialName("replied_on")
    val repliedOn: List<String> = emptyList(),
    val attachments: List<AttachmentDto> = emptyList(),
    val sent: Boolean? = null,
    val read: Boolean? = null,
    val edited: Boolean? = null,
    val deleted: Boolean? = null,
    @SerialName("sent_datetime")
    @Serializable(IsoDateSerializer::class)
    val sentDateTime: Date? = null,
    @SerialName("edited_datetime")
    @Serializable(IsoDateSerializer::class)
    val editedDatetime: Date? = null,
    @SerialName("deleted_datetime")
    @Serializable(IsoDateSerializer::class)
    val deletedDateTime: Date? = null,
    val operator: Operator? = null,
    @SerialName("product_uid")
    val productUid: String? = null
)
