package com.valrilix.qchat.client.network.model

import app.chat.event.ChatAssignedEvent
import com.valrilix.qchat.client.util.date.IsoDateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@JsonClassDiscriminator("action")
@SerialName("chatAssigned")
internal data class ChatAssigned(
    override val action: String,
    @Serializable(IsoDateSerializer::class)
    override val datetime: Date,
    @SerialName("product_uid")
    override val productUid: String? = null,
    override val recipient: RoleData? = null,
    val data: DataWithOperator? = null,
    @SerialName("chat_id")
    val chatId: Long? = null,
) : ChatEventDto() {
    /**
     * Mapping needs recipient, data, data.chatId and data.operator all non-null; if any is
     * missing, the !! assertions throw NullPointerException, even though the serialized fields
     * default to null. The recipient is passed as a copy.
     */
    override fun toDomain() = ChatAssignedEvent(
        action = action,
        createdAt = datetime,
        productUid = productUid,
        recipient = recipient!!.copy(),
        chatId = data!!.chatId!!,
        operator = data.operator!!
    )
}
