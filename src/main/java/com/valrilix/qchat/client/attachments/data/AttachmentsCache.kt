/*
 * Caches attachment bytes in the app cache under attachments/<uid>/<name> and exposes them as
 * content URIs through a FileProvider. Every path goes through resolveAttachmentFile, so set,
 * delete and getAttachmentUri all reject a uid or name that canonicalizes outside its own
 * directory. Writes run on the IO dispatcher under a mutex so that concurrent set calls do not
 * interleave.
 */
package com.valrilix.qchat.client.attachments.data

import android.app.Application
import android.content.Context
import androidx.core.content.FileProvider
import com.valrilix.qchat.client.attachments.model.AttachmentData
import com.valrilix.qchat.client.messages.model.Attachment
import com.valrilix.qchat.client.provider.QchatFileProvider
import com.valrilix.qchat.client.util.FileHandle
import com.valrilix.qchat.client.util.PlatformFile
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

private const val cacheDirName = "attachments"

internal class AttachmentsCache(private val application: Application) {

    private val mutex = Mutex()

    /**
     * Returns false when the path is rejected, when the file is absent, or when File.delete fails.
     */
    suspend fun delete(attachment: Attachment): Boolean {
        return findAttachmentFile(attachment.uid, attachment.name)?.delete() ?: false
    }

    suspend fun getAttachmentUri(attachment: Attachment): FileHandle? {
        val file = findAttachmentFile(
            attachmentUid = attachment.uid,
            filename = attachment.name,
        ) ?: return null
        // getUriForFile throws IllegalArgumentException if the provider's configured paths do not
        // cover this cache file.
        val uri = FileProvider.getUriForFile(context, QchatFileProvider.authorityFor(application), file)
        return PlatformFile(uri, context)
    }

    private fun getUidDirectory(uid: String): File {
        return File(context.cacheDir, "$cacheDirName/$uid")
    }

    private val context: Context
        get() = application.applicationContext

    private fun resolveAttachmentFile(attachmentUid: String, filename: String): File? {
        val baseDir = File(context.cacheDir, cacheDirName).canonicalFile
        val uidDir = getUidDirectory(attachmentUid).canonicalFile
        val file = File(uidDir, filename).canonicalFile
        // Canonical paths resolve ".." and symlinks, so a uid of "../x" becomes cacheDir/x, which
        // lacks the attachments prefix and returns null. The trailing separator also rejects
        // siblings such as cacheDir/attachments2.
        if (!uidDir.path.startsWith(baseDir.path + File.separator)) return null
        if (!file.path.startsWith(uidDir.path + File.separator)) return null
        return file
    }

    private fun findAttachmentFile(attachmentUid: String, filename: String): File? {
        val file = resolveAttachmentFile(attachmentUid, filename) ?: return null
        return if (file.exists()) {
            file
        } else {
            null
        }
    }

    suspend fun set(attachment: Attachment, data: AttachmentData) {
        withContext(Dispatchers.IO) {
            val file = requireNotNull(resolveAttachmentFile(attachment.uid, attachment.name)) {
                "Invalid attachment path"
            }
            mutex.withLock {
                // parentFile is the uid directory and cannot be null here, since the resolved file
                // lies inside it. FileOutputStream then overwrites any earlier content.
                file.parentFile!!.mkdirs()
                file.createNewFile()
                FileOutputStream(file).use { output ->
                    output.write(data.bytes)
                }
            }
        }
    }
}
