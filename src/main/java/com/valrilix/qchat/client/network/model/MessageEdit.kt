/*
 * Maps a decoded chat event whose serial name is "messageEdit" onto a MessageEditEvent. The
 * timestamp is parsed with IsoDateSerializer, and the embedded message payload is converted with
 * toMessage.
 */
package com.valrilix.qchat.client.network.model

import app.chat.event.MessageEditEvent
import com.valrilix.qchat.client.util.date.IsoDateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.valrilix.qchat.client.messages.model.toMessage

@Serializable
@SerialName("messageEdit")
internal data class MessageEdit(
    override val action: String,
    @Serializable(with = IsoDateSerializer::class)
    override val datetime: Date,
    @SerialName("product_uid")
    override val productUid: String? = null,
    override val recipient: RoleData? = null,
    val data: DataWithMessage? = null,
) : ChatEventDto() {

    /**
     * Decoding allows recipient, data and data.message to be absent, but a null in any of them
     * throws NullPointerException here, before toMessage is called.
     */
    override fun toDomain(): MessageEditEvent {
        return MessageEditEvent(
            action,
            datetime,
            productUid,
            recipient!!.copy(),
            data!!.message!!.toMessage(),
        )
    }
}
