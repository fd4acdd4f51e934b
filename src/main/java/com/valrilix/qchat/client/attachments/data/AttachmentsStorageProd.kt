/*
 * Serves attachment downloads, uploads, export, opening and batch saving by wrapping an
 * AttachmentsApi and an AttachmentsCache, and sends timings to a ChatErrorListener. Every download
 * path goes through observeData, which streams TaskEvent progress from the api; exportAttachment,
 * openAttachment and downloadAll read it until the first non-progress event. create checks
 * metadata, type and size against the server's extension list, which getExtensions fetches once
 * and then keeps. Upstream work is moved to the injected dispatcher, and most public flows turn
 * thrown exceptions into TaskEvent.Error instead of failing the collector.
 */
package com.valrilix.qchat.client.attachments.data

import chat.error.ChatError2
import chat.error.ChatErrorListener
import com.valrilix.qchat.client.attachments.api.AttachmentsApi
import com.valrilix.qchat.client.attachments.exception.AttachmentSizeException
import com.valrilix.qchat.client.attachments.exception.FileContentException
import com.valrilix.qchat.client.attachments.exception.FileMetaDataException
import com.valrilix.qchat.client.attachments.exception.UnsupportedFileTypeException
import com.valrilix.qchat.client.attachments.model.AttachmentData
import com.valrilix.qchat.client.attachments.model.AttachmentDto
import com.valrilix.qchat.client.attachments.model.AttachmentExtension
import com.valrilix.qchat.client.messages.model.Attachment
import com.valrilix.qchat.client.task.TaskEvent
import com.valrilix.qchat.client.util.FileHandle
import com.valrilix.qchat.client.util.FileType
import com.valrilix.qchat.client.util.HashUtils
import com.valrilix.qchat.client.util.date.now
import com.valrilix.qchat.client.util.date.toEpochMillis
import com.valrilix.qchat.client.util.onErrorReturn
import kotlin.time.ExperimentalTime
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@OptIn(ExperimentalTime::class)
internal class AttachmentsStorageProd(
    private val api: AttachmentsApi,
    private val cache: AttachmentsCache,
    private val dispatcher: CoroutineDispatcher,
    private val analytics: ChatErrorListener,
) : AttachmentRepository {

    /**
     * Extension list kept after the first successful getExtensions call; null means not fetched
     * yet. Nothing here resets it, so it lasts as long as this instance.
     */
    private var cachedExtensions: List<AttachmentExtension>? = null

    /**
     * The outer flow makes startTime a fresh local for each collection, and onStart sets it before
     * the first api event arrives.
     */
    override fun observeData(uid: String): Flow<TaskEvent<AttachmentData>> {
        return flow {
            var startTime: Long? = null
            emitAll(
                api.getFile(uid)
                    .flowOn(dispatcher)
                    .onStart {
                        startTime = now().toEpochMillis()
                    }
                    .onCompletion {
                        // Reports the download duration whether or not the download succeeded
                        val fileId = fetchAttachment(uid)
                        // Elapsed time is wall-clock milliseconds, e.g. a start of 1000 and a
                        // completion at 1450 give 450.
                        analytics.onError(
                            ChatError2.AttachmentDownloadError(
                                (now().toEpochMillis() - startTime!!),
                                fileId
                            )
                        )
                    }
            )
        }
    }

    override fun exportAttachment(uid: String, file: FileHandle): Flow<TaskEvent<Unit>> {
        return flow<TaskEvent<Unit>> {
            // first stops at the first non-progress event and cancels the download; onErrorReturn
            // before it turns a thrown download error into such an event instead of an exception.
            val taskResult = observeData(uid)
                .onEach {
                    // Progress is rebuilt as a new event because this flow's data type is Unit,
                    // not AttachmentData.
                    if(it is TaskEvent.Progress) {
                        emit(
                            TaskEvent.Progress(
                                progress = it.progress,
                                bytes = it.bytes
                            )
                        )
                    }
                }
                .onErrorReturn { TaskEvent.Error(it) }
                .first { !it.isProgress() }

            // Any non-success result is treated as TaskEvent.Error and its cause is forwarded,
            // ending the flow without touching file.
            if (!taskResult.isSuccess()) {
                emit(TaskEvent.Error((taskResult as TaskEvent.Error).cause))
                return@flow
            }

            val bytes = taskResult.dataOrThrow().bytes

            // A write failure is thrown here and becomes Error through the outer onErrorReturn.
            file.writeBytes(bytes)
            emit(TaskEvent.Success(Unit))
        }
            .onErrorReturn { TaskEvent.Error(it) }
            .flowOn(dispatcher)
    }

    override fun create(
        file: FileHandle,
        comment: String?
    ): Flow<TaskEvent<AttachmentDto>> = flow {
        // Checks run in this order (metadata, type from the file name, allowed extension, size),
        // so a rejected file is never read.
        val startTime = TimeSource.Monotonic.markNow()
        val metaData = file.getMetaData() ?: throw FileMetaDataException()
        val mimeType = FileType.fromFileName(metaData.name)?.mimeType
            ?: throw UnsupportedFileTypeException()
        val extensions = getExtensions()
        // An entry matches only when its name equals the mimeType string exactly; no match is
        // rejected as unsupported.
        val allowedExtension = extensions.find { it.name == mimeType } ?: throw UnsupportedFileTypeException()
        // A size equal to maxSize passes; only strictly larger files fail.
        if(metaData.size > allowedExtension.maxSize) {
            throw AttachmentSizeException()
        }
        val bytes = file.readBytes() ?: throw FileContentException()
        // The MD5 of the content is the idempotency key, so identical bytes always give the same
        // key.
        val md5 = with(HashUtils) { bytes.md5Hex() }
        emitAll(
            api.create(
                file = bytes,
                name = metaData.name,
                extension = mimeType,
                comment = comment,
                metaHeight = metaData.imageHeight,
                metaWidth = metaData.imageWidth,
                idempotencyKey = md5
            )
        )
        // Reached only after the api flow completes normally; an exception skips this report and
        // surfaces as Error.
        analytics.onError(
            ChatError2.AttachmentUploadError(
                startTime.elapsedNow().inWholeMilliseconds,
                file.getMetaData()
            )
        )
    }.onErrorReturn { TaskEvent.Error(it) }
        .flowOn(dispatcher)

    override fun openAttachment(attachment: Attachment): Flow<TaskEvent<FileHandle>> {
        return flow {
            // A cache hit returns at once without any network call or progress events.
            val cached = cache.getAttachmentUri(attachment)
            if (cached != null) {
                emit(TaskEvent.Success(cached))
                return@flow
            }

            val taskResult = observeData(attachment.uid)
                .onEach {
                    if (it is TaskEvent.Progress) {
                        emit(
                            TaskEvent.Progress(
                                progress = it.progress,
                                bytes = it.bytes
                            )
                        )
                    }
                }
                .onErrorReturn { TaskEvent.Error(it) }
                .first { !it.isProgress() }

            if (taskResult.isSuccess()) {
                cache.set(attachment, taskResult.dataOrThrow())
                // The handle is read back from the cache after set, so callers always get a handle
                // the cache produced.
                emit(TaskEvent.Success(cache.getAttachmentUri(attachment)!!))
                return@flow
            } else {
                emit(TaskEvent.Error((taskResult as TaskEvent.Error).cause))
            }
        }
            .onErrorReturn { TaskEvent.Error(it) }
            .flowOn(dispatcher)
    }

    override suspend fun getExtensions(): List<AttachmentExtension> {
        val extensions = cachedExtensions
        if (extensions != null) {
            return extensions
        }

        // An exception from the api leaves cachedExtensions null, so the next call tries again.
        val extensionsFromServer = api.getExtensions()
        cachedExtensions = extensionsFromServer
        return extensionsFromServer
    }

    override suspend fun fetchAttachment(uid: String): AttachmentDto {
        return withContext(dispatcher) {
            api.get(uid)
        }
    }

    override suspend fun deleteAttachment(uid: String) {
        withContext(dispatcher) {
            api.delete(uid)
        }
    }

    /**
     * Launches one child coroutine per attachment and waits for all; a failure in any child
     * cancels its siblings and is rethrown from withContext.
     */
    override suspend fun downloadAll(attachments: List<Attachment>, directory: FileHandle) {
        withContext(dispatcher) {
            attachments.map { attachment ->
                launch {
                    // Progress events are dropped; only the first non-progress event is kept and
                    // its data is taken with dataOrThrow.
                    val data = observeData(attachment.uid)
                        .first { !it.isProgress() }
                        .dataOrThrow()

                    // Only the base name is used, so two attachments with the same name write to
                    // the same path.
                    val file = directory.resolve(fileNameOf(attachment.name))
                    file.writeBytes(data.bytes)
                }
            }.joinAll()
        }
    }

    /**
     * Cuts everything up to the last slash or backslash, e.g. "a/b\c.txt" gives "c.txt", while
     * "dir/" leaves an empty name and throws IllegalArgumentException.
     */
    private fun fileNameOf(name: String): String {
        val baseName = name.substringAfterLast('/').substringAfterLast('\\')
        require(baseName.isNotEmpty() && baseName != "." && baseName != "..") {
            "Invalid attachment name"
        }
        return baseName
    }

    /**
     * Starts an empty child coroutine, waits for it to finish, and returns its Job.
     */
    suspend fun test() = coroutineScope {
        launch {
        }
    }
}
