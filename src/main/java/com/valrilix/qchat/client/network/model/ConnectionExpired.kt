package com.valrilix.qchat.client.network.model

import app.chat.event.ConnectionExpiredEvent
import com.valrilix.qchat.client.util.date.IsoDateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("connectionExpired")
internal data class ConnectionExpired(
    override val action: String,
    @Serializable(IsoDateSerializer::class) override val datetime: Date,
    @SerialName("product_uid") override val productUid: String? = null,
    override val recipient: RoleData? = null
): ChatEventDto() {

    override fun toDomain(): ConnectionExpiredEvent {
        // Throws NullPointerException if recipient was absent from the JSON.
        return ConnectionExpiredEvent(action, datetime, productUid, recipient!!.copy())
    }

}
