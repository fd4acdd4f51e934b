/*
 * Holds one attachment's metadata, optional local file and upload progress; inProgress and isImage
 * are worked out from these fields rather than stored.
 */
package com.valrilix.qchat.client.messages.model

import com.valrilix.qchat.client.util.FileHandle
import java.util.Date

data class Attachment(
    val name: String,
    val extension: String,
    val uid: String,
    val comment: String? = null,
    val size: Long,
    val uploadedAt: Date,
    val messageId: Long? = null,
    val expireAt: Date? = null,
    val localFile: FileHandle? = null,
    val progress: Int = 100,
    val imageHeight: Int?,
    val imageWidth: Int?
) {
    var uploading: Boolean = false
    /**
     * True only for progress 1..99, so both the default 100 (finished) and 0 (not started) read as
     * not in progress.
     */
    val inProgress: Boolean
        get() = progress in MIN_RANGE_PROGRESS..MAX_RANGE_PROGRESS

    // Delegates to the top-level extension function isImage().
    val isImage: Boolean
        get() = isImage()
}
