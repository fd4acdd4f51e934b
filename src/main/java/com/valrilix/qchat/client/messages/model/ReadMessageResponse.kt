/*
 * Holds one message as kotlinx.serialization decodes it from JSON. SerialName maps the snake_case
 * keys to camelCase properties, and IsoDateSerializer turns the four timestamps into
 * java.util.Date.
 */
package com.valrilix.qchat.client.messages.model

import com.valrilix.qchat.client.util.date.IsoDateSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import java.util.Date

/**
 * Only uid is required. Every other field defaults to null, so a payload that leaves any of them
 * out still decodes instead of failing.
 */
@Serializable
class ReadMessageResponse(
    val uid: String,
    val text: String? = null,
    @SerialName("sent_datetime")
    @Serializable(with = IsoDateSerializer::class)
    val sentDateTime: Date? = null,
    @SerialName("read_datetime")
    @Serializable(with = IsoDateSerializer::class)
    val readDateTime: Date? = null,
    @SerialName("edited_datetime")
    @Serializable(with = IsoDateSerializer::class)
    val editedDatetime: Date? = null,
    @SerialName("deleted_datetime")
    @Serializable(with = IsoDateSerializer::class)
    val deletedDateTime: Date? = null,
    val sent: Boolean? = null,
    val read: Boolean? = null,
    val deleted: Boolean? = null,
    val edited: Boolean? = null,
    @SerialName("sticker_id")
    val stickerId: Long? = null,
    @SerialName("chat_id")
    val chatId: Long? = null
)
