package com.valrilix.qchat.client.network.model

import app.chat.event.ChatEvent
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@JsonClassDiscriminator("action")
sealed class ChatEventDto {

    abstract val action: String

    abstract val datetime: Date

    /**
     * Subclasses repeat this SerialName on their overrides so that the JSON key stays product_uid.
     */
    @SerialName("product_uid")
    abstract val productUid: String?

    abstract val recipient: RoleData?

    abstract fun toDomain(): ChatEvent
}
