/*
 * Maps a decoded chat event whose serial name is "messageDeleted" onto a MessageDeletedEvent. The
 * timestamp is parsed with IsoDateSerializer, and productUid is read from the product_uid key.
 */
package com.valrilix.qchat.client.network.model

import app.chat.event.MessageDeletedEvent
import com.valrilix.qchat.client.util.date.IsoDateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("messageDeleted")
internal data class MessageDeleted(
    override val action: String,
    @Serializable(with = IsoDateSerializer::class)
    override val datetime: Date,
    @SerialName("product_uid")
    override val productUid: String? = null,
    override val recipient: RoleData? = null,
    val data: DataWithMessageUid? = null,
) : ChatEventDto() {

    /**
     * Decoding allows recipient, data and messageUid to be absent, but conversion does not: if any
     * of them is null, this throws NullPointerException instead of returning an event.
     */
    override fun toDomain(): MessageDeletedEvent {
        return MessageDeletedEvent(
            action,
            datetime,
            productUid,
            recipient!!.copy(),
            data!!.messageUid!!,
        )
    }
}
