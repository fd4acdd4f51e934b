package com.valrilix.qchat.client.network.model

import com.valrilix.qchat.client.util.date.IsoDateSerializer
import app.chat.event.SocketFileEvent
import java.util.Date
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("fileEvent")
@JsonClassDiscriminator("action")
data class FileEvent(
    override val action: String,
    @Serializable(with = IsoDateSerializer::class)
    override val datetime: Date,
    @SerialName("product_uid")
    override val productUid: String?,
    override val recipient: RoleData?,
    val data: DataWithFilesList,

    @SerialName("chat_id")
    val chatId: Long? = null,

    @SerialName("trace_id")
    val traceId: String,
    @SerialName("span_id")
    val spanId: String,
    @SerialName("parent_id")
    val parentId: String
) : ChatEventDto() {
    /**
     * Only action, datetime, productUid and a copy of recipient are passed on, so data, chatId and
     * the tracing ids are dropped. A null recipient makes !! throw NullPointerException.
     */
    override fun toDomain(): SocketFileEvent =
        SocketFileEvent(
            action, datetime, productUid, recipient!!.copy()
        )
}
