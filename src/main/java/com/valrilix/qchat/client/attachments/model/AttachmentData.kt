/*
 * Raw attachment bytes with their content type; AttachmentsCache.set writes only the bytes.
 */
package com.valrilix.qchat.client.attachments.model

class AttachmentData(
    val contentType: String,
    val bytes: ByteArray
)
