package com.valrilix.qchat.client.network.model

import app.chat.event.SocketErrorEvent
import com.valrilix.qchat.client.util.date.IsoDateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@SerialName("error")
@JsonClassDiscriminator("action")
internal data class SocketError(
    override val action: String,
    @Serializable(with = IsoDateSerializer::class) override val datetime: Date,
    @SerialName("product_uid") override val productUid: String? = null,
    override val recipient: RoleData? = null,
    val data: DataWithErrorText,
    @SerialName("chat_id") val chatId: Long? = null,
    @SerialName("trace_id") val traceId: String,
    @SerialName("span_id") val spanId: String,
    @SerialName("parent_id") val parentId: String
) : ChatEventDto() {

    /**
     * Requires a non-null recipient, since the !! throws otherwise. Only action, datetime,
     * productUid and a copied recipient reach the event. The data, chatId and trace fields are
     * dropped.
     */
    override fun toDomain(): SocketErrorEvent = SocketErrorEvent(
        action,
        datetime,
        productUid,
        recipient!!.copy(),
        -1.0,
        null
    )
}
