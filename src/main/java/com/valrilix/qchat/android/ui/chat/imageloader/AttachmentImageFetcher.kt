/*
 * Supplies Coil with image bytes for a chat attachment from one of three places, tried in order: a
 * local file attached to the request, the shared on-disk cache, or a download through ChatClient.
 * Downloads report percentage progress to an optional callback taken from the request parameters.
 * The downloaded bytes are then written into the disk cache and served from the stored snapshot,
 * or served from memory if caching fails. All fetcher instances share one lazily built DiskCache
 * held in the companion object.
 */
package com.valrilix.qchat.android.ui.chat.imageloader

import android.content.Context
import coil.decode.DataSource
import coil.decode.ImageSource
import coil.disk.DiskCache
import coil.fetch.FetchResult
import coil.fetch.Fetcher
import coil.fetch.SourceResult
import coil.request.Options
import com.valrilix.qchat.client.ChatClient
import com.valrilix.qchat.client.attachments.model.AttachmentData
import com.valrilix.qchat.client.task.TaskEvent
import com.valrilix.qchat.client.util.FileType
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import okio.BufferedSource
import okio.buffer
import okio.source

@Suppress("BlockingMethodInNonBlockingContext")
class AttachmentImageFetcher(
    private val client: ChatClient,
    private val image: ImageRequest,
    private val context: Context,
    private val options: Options
) : Fetcher {

    /**
     * Obtained from the companion so every fetcher reads and writes the same cache directory.
     */
    private val diskCache = sharedDiskCache(context)

    private fun getDiskSnapshot(): DiskCache.Snapshot? {
        // When the request disables cache reads, a network download follows even if an entry
        // exists.
        return if (options.diskCachePolicy.readEnabled) {
            diskCache[cacheKey()]
        } else {
            null
        }
    }

    // Returns null when the entry cannot be edited or writing it fails.
    private fun writeToDiskCache(source: BufferedSource): DiskCache.Snapshot? {
        // A null editor means the key cannot be edited now, and the caller then serves the
        // downloaded bytes directly.
        val editor = diskCache.edit(cacheKey()) ?: return null
        return try {
            fileSystem().sink(editor.data, false).buffer().use { sink ->
                source.readAll(sink)
            }

            // Committing makes the write visible and returns a snapshot that decodeSnapshot reads
            // back.
            editor.commitAndGet()
        } catch (e: Exception) {
            // Aborting discards the partial entry so a truncated image is not committed.
            editor.abort()
            null
        }
    }

    override suspend fun fetch(): FetchResult {
        val localResult = image.localFile
        if (localResult == null) {
            val snapshot = getDiskSnapshot()
            if (snapshot != null) {
                return SourceResult(
                    source = decodeSnapshot(snapshot),
                    mimeType = image.mimetype,
                    dataSource = DataSource.DISK
                )
            } else {
                val answer = client.getAttachmentData(image.uid).flow
                    .onEach {
                        (it.bytesOrZero().toDouble() / image.size.toDouble() * 100).toInt().let { intProgress ->
                            if (intProgress < 5) 5 else intProgress
                        }.let { progress ->
                            (options.parameters.value<Any>(PROGRESS_CALLBACK_KEY) as? (Int) -> Unit)?.invoke(progress)
                        }
                    }
                    .first { !it.isProgress() }
                return when (answer) {
                    is TaskEvent.Success -> {
                        val source = answer.data.bytes.inputStream().source().buffer()
                        return SourceResult(
                            source = writeToDiskCache(source)?.let { decodeSnapshot(it) }
                                ?: ImageSource(source = answer.data.bytes.inputStream().source().buffer(), context = context),
                            mimeType = answer.data.contentType,
                            dataSource = DataSource.NETWORK
                        )
                    }
                    is TaskEvent.Error -> {
                        throw answer.cause
                    }
                    else -> throw IllegalStateException()
                }
            }

        } else {
            // Reads the whole local file into memory before handing it to Coil.
            val source = localResult.readBytes().inputStream().source().buffer()
                .let { ImageSource(source = it, context = context) }
            // Missing metadata falls back to an empty extension; FileType.fromExtension may then
            // return null, leaving mimeType null.
            val extension = localResult.getMetaData()?.extension ?: ""
            return SourceResult(
                source = source,
                mimeType = FileType.fromExtension(extension)?.mimeType,
                dataSource = DataSource.DISK
            )
        }

    }

    /**
     * Coil's own disk cache key takes precedence, so reads and writes for a request use the same
     * key.
     */
    private fun cacheKey() = options.diskCacheKey ?: image.uid

    private fun fileSystem() = diskCache.fileSystem

    private fun decodeSnapshot(snapshot: DiskCache.Snapshot) = ImageSource(
        file = snapshot.data,
        fileSystem = fileSystem(),
        diskCacheKey = cacheKey(),
        closeable = snapshot
    )

    companion object {
        private const val CACHE_DIR_NAME = "qchat_images"
        const val PROGRESS_CALLBACK_KEY = "progress_callback"

        private var diskCacheInstance: DiskCache? = null

        // Synchronized so concurrent first calls build only one DiskCache instance.
        @Synchronized
        private fun sharedDiskCache(context: Context): DiskCache = diskCacheInstance
            ?: DiskCache.Builder()
                .directory(File(context.cacheDir, CACHE_DIR_NAME))
                .build()
                .also { diskCacheInstance = it }
    }
}
