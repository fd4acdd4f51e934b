package com.valrilix.qchat.client.network.model

import app.chat.event.ChatPromptsEvent
import com.valrilix.qchat.client.util.date.IsoDateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * chatPrompts is the serial name matched against the action discriminator key.
 */
@SerialName("chatPrompts")
@JsonClassDiscriminator("action")
@Serializable
data class ChatPrompts(
    override val action: String,
    @Serializable(with = IsoDateSerializer::class)
    override val datetime: Date,
    @SerialName("product_uid")
    override val productUid: String? = null,
    override val recipient: RoleData? = null,
    val data: DataWithPrompts? = null
) : ChatEventDto() {
    override fun toDomain(): ChatPromptsEvent {
        return ChatPromptsEvent(
            action = action,
            createdAt = datetime,
            productUid = productUid,
            recipient = recipient!!.copy(),
            prompts = data?.prompts
        )
    }
}
