/*
 * Describes one uploaded file for kotlinx.serialization, binding snake_case JSON keys through
 * SerialName and converting the upload time with IsoDateSerializer.
 */
package com.valrilix.qchat.client.network.model

import com.valrilix.qchat.client.util.date.IsoDateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

/**
 * Only idempotencyKey has a default, so it may be left out of input; comment, attachMeta and
 * messageUid accept null but have no default.
 */
@Serializable
data class DataWithFileInfo(
    @SerialName("idempotency_key") val idempotencyKey: String? = null,
    val name: String,
    val comment: String?,
    val uid: String,
    @SerialName("full_name") val fullName: String,
    @SerialName("uploaded_at") @Serializable(IsoDateSerializer::class) val uploadedAt: Date,
    @SerialName("attach_meta") val attachMeta: Meta?,
    val extension: String,
    @SerialName("message_uid") val messageUid: String?,
    val size: Int
)
