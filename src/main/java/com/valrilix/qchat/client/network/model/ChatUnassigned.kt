/*
 * Holds a chat-unassigned event as decoded from JSON, with its datetime read through
 * IsoDateSerializer, and maps it to the domain ChatUnassignedEvent.
 */
package com.valrilix.qchat.client.network.model

import com.valrilix.qchat.client.util.date.IsoDateSerializer
import app.chat.event.ChatUnassignedEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

/**
 * kotlinx.serialization uses this serial name as the type discriminator when decoding this class
 * polymorphically.
 */
@SerialName("chatUnassigned")
@Serializable
internal data class ChatUnassigned(
    override val action: String,
    @Serializable(IsoDateSerializer::class)
    override val datetime: Date,
    @SerialName("product_uid")
    override val productUid: String? = null,
    override val recipient: RoleData? = null,
    val data: DataWithChatId? = null,
    @SerialName("chat_id")
    val chatId: Long? = null
) : ChatEventDto() {
    /**
     * datetime becomes createdAt, and recipient must be present here, or the !! throws
     * NullPointerException.
     */
    override fun toDomain(): ChatUnassignedEvent = ChatUnassignedEvent(
        action = action,
        createdAt = datetime,
        productUid = productUid,
        recipient = recipient!!.copy()
    )
}
