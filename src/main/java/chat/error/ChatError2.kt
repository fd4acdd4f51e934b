/*
 * Models chat failures and timing reports as one sealed hierarchy. Each subclass flattens its
 * inputs into a fixed message and a string-to-string details map. Callers build a subclass from
 * raw values such as durations, throwables or events, and readers see only message and details, so
 * every value is turned into text at construction. Null inputs become the text "null" rather than
 * being dropped, so each subclass always yields the same set of keys.
 */
package chat.error

import app.chat.event.SocketErrorEvent
import com.valrilix.qchat.client.attachments.model.AttachmentDto
import com.valrilix.qchat.client.util.FileMetaData

/**
 * The private constructor limits subclasses to those nested here, so a when over ChatError2 can be
 * exhaustive.
 */
sealed class ChatError2 private constructor(
    val message: String,
    val details: Map<String, String>
) {
    class LoadingTimeError(
        loadingTimeMills: Long,
        error: Throwable?
    ) : ChatError2(
        message = "Chat loading time",
        details = mapOf(
            "loadingTimeMillis" to loadingTimeMills.toString(),
            "error" to (error?.stackTraceToString() ?: "null")
        )
    )

    class RestApiError(
        cause: Throwable
    ) : ChatError2(
        message = "REST API error",
        details = mapOf(
            "cause" to cause.stackTraceToString()
        )
    )

    class SocketError(
        error: SocketErrorEvent
    ) : ChatError2(
        message = "Socket error",
        details = mapOf(
            "aliveTimeSec" to error.aliveTimeSec.toString(),
            "error" to (error.error?.stackTraceToString() ?: "null")
        )
    )

    /**
     * errorType, firstMessageId and lastMessageId call toString on a nullable value, which Kotlin
     * renders as "null". For example, PagingError(320, null, null, "a", null) gives error=null and
     * firstMessageId=a.
     */
    class PagingError(
        pagingTimeMillis: Long,
        errorType: String?,
        errorCause: Throwable?,
        firstMessageId: String?,
        lastMessageId: String?
    ) : ChatError2(
        message = "Paging time",
        details = mapOf(
            "pagingTimeMillis" to pagingTimeMillis.toString(),
            "error" to errorType.toString(),
            "errorCause" to (errorCause?.stackTraceToString() ?: "null"),
            "firstMessageId" to firstMessageId.toString(),
            "lastMessageId" to lastMessageId.toString()
        )
    )

    class AttachmentUploadError(
        uploadTime: Long,
        metaData: FileMetaData?
    ) : ChatError2(
        message = "Attachment upload time",
        details = mapOf(
            "uploadTimeMillis" to uploadTime.toString(),
            "meta" to metaData.toString()
        )
    )

    class AttachmentDownloadError(
        downloadTime: Long,
        attachment: AttachmentDto
    ) : ChatError2(
        message = "Attachment download time",
        details = mapOf(
            "downloadTimeMillis" to downloadTime.toString(),
            "attachment" to attachment.toString()
        )
    )

    class UncaughtError(
        cause: Throwable
    ) : ChatError2(
        message = "Uncaught exception",
        details = mapOf(
            "cause" to cause.stackTraceToString()
        )
    )
}
