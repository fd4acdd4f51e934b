package com.valrilix.qchat.client.network.model

import com.valrilix.qchat.client.util.date.IsoDateSerializer
import app.chat.event.BotUnassignedEvent as BotUnassignedChatEvent
import app.chat.event.ChatEvent
import java.util.Date
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Registered under the name "botUnassigned" with "action" as the discriminator key; datetime is
 * parsed by IsoDateSerializer, while product_uid and trace_id fill productUid and traceId.
 */
@OptIn(ExperimentalSerializationApi::class)
@SerialName("botUnassigned")
@Serializable
@JsonClassDiscriminator("action")
data class BotUnassignedEvent(
    override val action: String,
    @Serializable(IsoDateSerializer::class)
    override val datetime: Date,
    @SerialName("product_uid")
    override val productUid: String?,
    override val recipient: RoleData?,
    @SerialName("trace_id")
    val traceId: String,
) : ChatEventDto() {
    // The domain event requires a recipient; a missing one fails here.
    override fun toDomain(): ChatEvent =
        BotUnassignedChatEvent(
            action,
            datetime,
            productUid,
            recipient!!.copy()
        )
}
