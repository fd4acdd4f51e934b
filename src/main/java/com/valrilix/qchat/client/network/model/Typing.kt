/*
 * Models a typing chat event decoded from JSON and maps it to the domain TypingEvent.
 */
package com.valrilix.qchat.client.network.model

import com.valrilix.qchat.client.util.date.IsoDateSerializer
import app.chat.event.TypingEvent
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@SerialName("typing")
@JsonClassDiscriminator("action")
data class Typing(
    override val action: String,
    @Serializable(with = IsoDateSerializer::class) override val datetime: Date,
    @SerialName("product_uid") override val productUid: String? = null,
    override val recipient: RoleData? = null,
    val data: DataWithSender? = null,
) : ChatEventDto() {

    /**
     * Requires recipient, data and data.sender to be non-null, since each is force-unwrapped; a
     * payload missing any of them throws NullPointerException here rather than at decoding.
     */
    override fun toDomain(): TypingEvent {
        return TypingEvent(
            action = action,
            createdAt = datetime,
            productUid = productUid,
            recipient = recipient!!.copy(),
            sender = data!!.sender!!
        )
    }
}
