/*
 * Maps database entities and network DTOs to Attachment and decides whether an attachment is an
 * image. Image checks prefer local file metadata over the extension, while the DTO mapping prefers
 * server image dimensions over local file metadata.
 */
@file:JvmName("AttachmentKt")

package com.valrilix.qchat.client.messages.model

import com.valrilix.qchat.client.attachments.model.AttachmentDto
import com.valrilix.qchat.client.database.AttachmentEntity
import com.valrilix.qchat.client.util.FileHandle
import com.valrilix.qchat.client.util.FileType
import com.valrilix.qchat.client.util.date.fromUnixSeconds

const val MAX_RANGE_PROGRESS = 99

const val MIN_RANGE_PROGRESS = 1

/**
 * When a local file is present, its metadata alone decides, whatever the extension says.
 */
fun Attachment.isImage() = if (localFile != null) {
    localFile.getMetaData()?.isImage() == true
} else {
    FileType.fromExtension(extension)?.isImage() == true
}

/**
 * Progress keeps the default 100, so attachments loaded from the database never read as in
 * progress; a null size becomes 0.
 */
fun AttachmentEntity.toAttachment(): Attachment {
    return Attachment(
        name = name,
        extension = extension,
        uid = uid,
        comment = comment,
        size = size ?: 0,
        uploadedAt = fromUnixSeconds(uploaded_at),
        messageId = message_id,
        expireAt = expire_at?.let { fromUnixSeconds(it) },
        imageHeight = imageHeight,
        imageWidth = imageWidth,
    )
}

fun AttachmentDto.toAttachment(
    localFile: FileHandle? = null,
    progress: Int = 0,
    uploading: Boolean = false
): Attachment {
    return Attachment(
        name = name,
        extension = extension,
        uid = uid,
        comment = comment,
        size = size,
        uploadedAt = uploadedAt,
        messageId = messageId,
        expireAt = expireAt,
        localFile = localFile,
        progress = progress,
        imageHeight = if (meta != null) meta.height else localFile?.getMetaData()?.imageHeight,
        imageWidth = if (meta != null) meta.width else localFile?.getMetaData()?.imageWidth,
    ).apply {
        // Set after construction because uploading is not a constructor property; copy() resets it
        // to false.
        this.uploading = uploading
    }
}
