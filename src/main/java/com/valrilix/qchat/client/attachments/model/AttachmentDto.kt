/*
 * Models an attachment for JSON via kotlinx.serialization, reading snake_case keys for upload
 * time, expiry and metadata, and converting both dates with IsoDateSerializer.
 */
package com.valrilix.qchat.client.attachments.model

import com.valrilix.qchat.client.util.date.IsoDateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields with a null default may be absent from input, while name, extension, uid, size and
 * uploaded_at must be present or decoding fails.
 */
@Serializable
data class AttachmentDto(
    val name: String,
    val extension: String,
    val uid: String,
    val comment: String? = null,
    val size: Long,

    @SerialName("uploaded_at")
    @Serializable(with = IsoDateSerializer::class)
    val uploadedAt: Date,
    val messageId: Long? = null,

    @SerialName("expire_at")
    @Serializable(with = IsoDateSerializer::class)
    val expireAt: Date? = null,

    @SerialName("attach_meta") val meta: MetaDto? = null
)
