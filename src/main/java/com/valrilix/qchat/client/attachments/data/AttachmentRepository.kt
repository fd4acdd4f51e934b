/*
 * Declares the attachment operations the client relies on, all keyed by uid or by Attachment:
 * observe, fetch, export, create, open, delete, download in bulk and list allowed extensions.
 */
package com.valrilix.qchat.client.attachments.data

import com.valrilix.qchat.client.attachments.model.AttachmentData
import com.valrilix.qchat.client.attachments.model.AttachmentDto
import com.valrilix.qchat.client.attachments.model.AttachmentExtension
import com.valrilix.qchat.client.messages.model.Attachment
import com.valrilix.qchat.client.task.TaskEvent
import com.valrilix.qchat.client.util.FileHandle
import kotlinx.coroutines.flow.Flow

internal interface AttachmentRepository {
    /**
     * Methods returning Flow<TaskEvent<...>> hand back a stream of events for the caller to
     * collect, while the suspend methods finish with one result or throw.
     */
    fun observeData(uid: String): Flow<TaskEvent<AttachmentData>>
    suspend fun fetchAttachment(uid: String): AttachmentDto
    fun exportAttachment(uid: String, file: FileHandle): Flow<TaskEvent<Unit>>
    fun create(file: FileHandle, comment: String? = null): Flow<TaskEvent<AttachmentDto>>
    fun openAttachment(attachment: Attachment): Flow<TaskEvent<FileHandle>>
    suspend fun getExtensions(): List<AttachmentExtension>
    suspend fun deleteAttachment(uid: String)
    suspend fun downloadAll(attachments: List<Attachment>, directory: FileHandle)
}
