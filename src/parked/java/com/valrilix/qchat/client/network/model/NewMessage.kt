package com.valrilix.qchat.client.network.model

import com.valrilix.qchat.client.messages.model.MessageDto
import com.valrilix.qchat.client.messages.model.toMessage
import com.valrilix.qchat.client.util.date.IsoDateSerializer
import app.chat.event.NewMessageEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

/**
 * The serial name "newMessage" is the type tag that selects this class when a ChatEventDto is
 * decoded polymorphically.
 */
@Serializable
@SerialName("newMessage")
internal data class NewMessage(
    override val action: String,
    @Serializable(IsoDateSerializer::class)
    override val datetime: Date,
    @SerialName("product_uid")
    override val productUid: String? = null,
    override val recipient: RoleData? = null,
    val data: MessageDto? = null
) : ChatEventDto() {

    /**
     * Decoding accepts a missing recipient or data, but conversion then throws
     * NullPointerException.
     */
    override fun toDomain(): NewMessageEvent = NewMessageEvent(
        action = action,
        createdAt = datetime,
        productUid = productUid,
        recipient = recipient!!.copy(),
        message = data!!.toMessage() // todo: check on init
    )

}
