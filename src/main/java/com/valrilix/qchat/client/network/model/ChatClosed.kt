package com.valrilix.qchat.client.network.model

import app.chat.event.ChatClosedEvent
import com.valrilix.qchat.client.util.date.IsoDateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * "chatClosed" is the discriminator value that selects this class when the JSON "action" field
 * carries it.
 */
@Serializable
@SerialName("chatClosed")
internal data class ChatClosed(
    override val action: String,
    override val datetime: @Serializable(with = IsoDateSerializer::class) Date,
    @SerialName("product_uid") override val productUid: String? = null,
    override val recipient: RoleData? = null,
    @SerialName("chat_id") val chatId: Long? = null,
    val data: DataWithChatId? = null
) : ChatEventDto() {
    /**
     * Throws NullPointerException if recipient, data or data.chatId is missing. The chat id comes
     * from the nested data object, not from the top-level chat_id field.
     */
    override fun toDomain() = ChatClosedEvent(
        action = action,
        createdAt = datetime,
        productUid = productUid,
        recipient = recipient!!.copy(),
        chatId = data!!.chatId!!
    )
}
