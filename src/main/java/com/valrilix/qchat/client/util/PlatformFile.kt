/*
 * Treats a content URI as a file handle. Reads and writes go through the context's content
 * resolver on the IO dispatcher and move the whole content at once. Metadata comes from a provider
 * query, with the extension taken from the MIME type. resolve creates a child document, so it
 * works only when this URI is a document tree. Writes hold a per-instance mutex, so writes through
 * the same object run one at a time. Reads do not take the mutex.
 */
package com.valrilix.qchat.client.util

import com.valrilix.qchat.client.attachments.exception.FileContentException
import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.documentfile.provider.DocumentFile
import com.valrilix.qchat.client.attachments.exception.OutputStreamException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class PlatformFile(
    val uri: Uri,
    private val context: Context
): FileHandle {

    override val path: String = uri.toString()

    /**
     * Fetched from the context on each access rather than kept in a field.
     */
    private val contentResolver: ContentResolver get() = context.contentResolver
    private val mutex = Mutex()

    override suspend fun writeBytes(bytes: ByteArray) {
        withContext(Dispatchers.IO) {
            mutex.withLock {
                // "rwt" truncates any existing content before writing
                contentResolver.openOutputStream(uri, "rwt")
                    ?.use { outputStream ->
                        outputStream.write(bytes)
                    } ?: throw OutputStreamException()
            }
        }
    }

    /**
     * Loads the entire content into memory. A null stream from the resolver becomes a
     * FileContentException.
     */
    override suspend fun readBytes(): ByteArray = withContext(Dispatchers.IO) {
        contentResolver.openInputStream(uri)?.let { inputStream ->
            inputStream.buffered().use {
                bufferedInputStream -> bufferedInputStream.readBytes()
            }
        } ?: throw FileContentException()
    }

    override val absolutePath: String get() = path

    /**
     * Returns null when the provider gives no cursor, the cursor has no row, or the size column is
     * null.
     */
    override fun getMetaData(): FileMetaData? {
        val returnCursor = contentResolver.query(
            uri,
            null,
            null,
            null,
            null,
            null
        ) ?: return null

        return returnCursor.use { returnCursor ->
            if (!returnCursor.moveToFirst()) return@use null

            val nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            val sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE)

            if (returnCursor.isNull(sizeIndex)) return@use null

            val name = returnCursor.getString(nameIndex)
            val size = returnCursor.getLong(sizeIndex)
            // The extension follows the reported MIME type, not the display name. For example,
            // image/png gives png. An unknown type gives an empty string.
            val extension = MimeTypeMap.getSingleton()
                .getExtensionFromMimeType(contentResolver.getType(uri)) ?: ""

            val fileType = FileType.fromExtension(extension)

            var width: Int? = null
            var height: Int? = null

            if (fileType?.isImage() == true) {
                val options = BitmapFactory.Options()
                // Decodes only the image header, so width and height are filled in without
                // allocating pixels.
                options.inJustDecodeBounds = true
                contentResolver.openInputStream(uri)?.use { inputStream ->
                    BitmapFactory.decodeStream(inputStream, null, options)
                }

                height = options.outHeight
                width = options.outWidth
            }

            FileMetaData(
                name = name,
                size = size,
                extension = extension,
                imageWidth = width,
                imageHeight = height,
            )
        }
    }

    @SuppressLint("RestrictedApi")
    override fun resolve(path: String): FileHandle {
        // The text after the last dot picks the MIME type, so "report.pdf" gives pdf. A name with
        // no dot uses the whole name as the extension, and an unknown extension falls back to
        // application/octet-stream.
        val extension = path.substringAfterLast('.')
        val mimeType: String = MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(extension) ?: "application/octet-stream"
        // A null tree or a failed createFile ends in an UnsupportedOperationException.
        val documentTree = DocumentFile.fromTreeUri(context, uri)

        val uri = documentTree?.createFile(
            mimeType, path
        ) ?.uri ?: throw UnsupportedOperationException("Error creating file.")

        return PlatformFile(uri, context)
    }

}
