/*
 * Decodes a connection-opened chat event, registered under the serial name "connectionOpened", and
 * converts it to the domain ConnectionOpenEvent.
 */
package com.valrilix.qchat.client.network.model

import app.chat.event.ConnectionOpenEvent
import com.valrilix.qchat.client.util.date.IsoDateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
@SerialName("connectionOpened")
data class ConnectionOpened(
    override val action: String,
    @Serializable(with = IsoDateSerializer::class)
    override val datetime: Date,
    @SerialName("product_uid")
    override val productUid: String? = null,
    override val recipient: RoleData? = null,
    val data: DataWithSender? = null,
    @SerialName("chat_id")
    val chatId: Long? = null
) : ChatEventDto() {
    /**
     * Only action, datetime, productUid and recipient reach the domain event, so data and chatId
     * are dropped. The recipient must be present here, because the non-null assertion throws a
     * NullPointerException when the payload lacked it.
     */
    override fun toDomain(): ConnectionOpenEvent {
        return ConnectionOpenEvent(
            action = action,
            createdAt = datetime,
            productUid = productUid,
            recipient = recipient!!
        )
    }
}
