package com.valrilix.qchat.client.network.model

import app.chat.event.ConnectionClosedEvent
import com.valrilix.qchat.client.util.date.IsoDateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("connectionClosed")
internal data class ConnectionClosed(
    override val action: String,
    @Serializable(IsoDateSerializer::class) override val datetime: Date,
    @SerialName("product_uid") override val productUid: String? = null,
    override val recipient: RoleData? = null,
    val data: DataWithSender? = null
): ChatEventDto() {

    override fun toDomain(): ConnectionClosedEvent {
        // Although recipient, data and the sender inside data are optional in the JSON, conversion
        // throws NullPointerException if any of them is missing.
        return ConnectionClosedEvent(action, datetime, productUid, recipient!!.copy(),
                data!!.sender!!)
    }

}
