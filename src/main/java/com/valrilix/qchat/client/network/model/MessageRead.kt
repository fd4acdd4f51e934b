package com.valrilix.qchat.client.network.model

import com.valrilix.qchat.client.util.date.IsoDateSerializer
import app.chat.event.MessageReadEvent
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator
import java.util.Date

/**
 * Registered under the serial name "messageRead". The nullable fields default to null, so absent
 * keys still decode.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("messageRead")
@JsonClassDiscriminator("action")
internal data class MessageRead(
    override val action: String,

    @Serializable(IsoDateSerializer::class)
    override val datetime: Date,

    @SerialName("product_uid")
    override val productUid: String? = null,
    override val recipient: RoleData? = null,

    val data: DataWithMessageUid? = null,
) : ChatEventDto() {

    /**
     * Throws NullPointerException if recipient, data or data.messageUid is null.
     */
    override fun toDomain() = MessageReadEvent(
        action = action,
        createdAt = datetime,
        productUid = productUid,
        recipient = recipient!!.copy(),
        messageUid = data!!.messageUid!!,
    )
}
