package com.valrilix.qchat.client.attachments.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @property maxSize - максимальный размер загружаемого файла с таким расширением
 * @property isImage - true если расширение является изображением
 */
@Serializable
data class AttachmentExtension(
    val name: String,
    @SerialName("max_size") val maxSize: Long,
    @SerialName("is_image") val isImage: Boolean
)
