/*
 * Models a chat event serialized under the name "operatorBusy", parsing datetime with
 * IsoDateSerializer and mapping product_uid and chat_id keys, then maps it to an
 * OperatorBusyEvent.
 */
package com.valrilix.qchat.client.network.model

import com.valrilix.qchat.client.util.date.IsoDateSerializer
import app.chat.event.OperatorBusyEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
@SerialName("operatorBusy")
internal data class OperatorBusy(
    override val action: String,
    @Serializable(with = IsoDateSerializer::class) override val datetime: Date,
    @SerialName("product_uid") override val productUid: String? = null,
    override val recipient: RoleData? = null,
    val data: EmptyData? = null,
    @SerialName("chat_id") val chatId: Long? = null
) : ChatEventDto() {

    /**
     * Recipient must be non-null or the !! throws; data and chatId are not carried into the event.
     */
    override fun toDomain(): OperatorBusyEvent {
        return OperatorBusyEvent(
            action,
            datetime,
            productUid,
            recipient!!.copy()
        )
    }
}
