package com.valrilix.qchat.client.network.model

import app.chat.event.ChatEvent
import app.chat.event.ChatOpenedEvent as ChatOpenedDomainEvent
import com.valrilix.qchat.client.util.date.IsoDateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * chatOpened is the serial name that is matched against the action discriminator key when this
 * class is chosen during decoding.
 */
@SerialName("chatOpened")
@JsonClassDiscriminator("action")
@Serializable
data class ChatOpenedEvent(
    override val action: String,
    @Serializable(with = IsoDateSerializer::class)
    override val datetime: Date,
    @SerialName("product_uid")
    override val productUid: String?,
    override val recipient: RoleData?,
    val data: DataWithBotInfo
) : ChatEventDto() {
    /**
     * Copies action, datetime, product uid and a copy of recipient into the domain event, and does
     * not carry data over. A null recipient throws NullPointerException here.
     */
    override fun toDomain(): ChatEvent {
        return ChatOpenedDomainEvent(
            action = action,
            createdAt = datetime,
            productUid = productUid,
            recipient = recipient!!.copy()
        )
    }
}
