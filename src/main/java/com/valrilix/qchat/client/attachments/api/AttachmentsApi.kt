/*
 * Wraps the attachment HTTP endpoints over one shared Ktor client, building relative paths from
 * the attachment uid. The download and upload calls return flows of TaskEvent. Each run of such a
 * flow sends a new request, reports byte progress, then finishes with Success. Any exception is
 * turned into one Error event by catch. The get, delete and extension-list calls are suspend
 * functions, so their exceptions reach the caller directly.
 */
package com.valrilix.qchat.client.attachments.api

import com.valrilix.qchat.client.attachments.model.AttachmentData
import com.valrilix.qchat.client.attachments.model.AttachmentDto
import com.valrilix.qchat.client.attachments.model.AttachmentExtension
import com.valrilix.qchat.client.attachments.model.MetaDto
import com.valrilix.qchat.client.task.TaskEvent
import com.valrilix.qchat.client.util.computeProgress
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.onUpload
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.path
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.serialization.json.Json

internal class AttachmentsApi(private val httpClient: HttpClient) {
    fun getFile(uid: String): Flow<TaskEvent<AttachmentData>> = channelFlow<TaskEvent<AttachmentData>> {
        val response = httpClient.request {
            url { path("api/v1/attachments/$uid/get/file") }
            // The running byte count is reported with 0 as the first argument, and the content
            // length from the callback is ignored. trySend drops an event when the channel is full
            // instead of suspending inside the download callback.
            onDownload { bytesSentTotal, _ ->
                trySend(TaskEvent.Progress(0, bytesSentTotal))
            }
            method = HttpMethod.Get
        }
        val bytes = response.body<ByteArray>()

        // A missing Content-Type header throws here, and the catch below emits that as an Error,
        // so Success never carries data without a type.
        val contentType = response.headers[HttpHeaders.ContentType]
            ?: error("empty content type header")

        send(TaskEvent.Success(AttachmentData(contentType, bytes)))
    }.catch { cause ->
        emit(TaskEvent.Error(cause))
    }

    suspend fun get(uid: String): AttachmentDto = httpClient.request {
        url { path("api/v1/attachments/$uid/get") }
        method = HttpMethod.Get
    }.body()

    /**
     * The response body is never read, so the result depends only on whether the request throws.
     */
    suspend fun delete(uid: String) {
        httpClient.request {
            url { path("api/v1/attachments/$uid/delete") }
            method = HttpMethod.Delete
        }
    }

    suspend fun getExtensions(): List<AttachmentExtension> {
        return httpClient.request {
            url { path("api/v1/attachments-extensions/get") }
            method = HttpMethod.Get
        }.body<List<AttachmentExtension>>()
    }

    fun create(
        file: ByteArray,
        name: String,
        extension: String,
        comment: String?,
        metaHeight: Int?,
        metaWidth: Int?,
        idempotencyKey: String
    ): Flow<TaskEvent<AttachmentDto>> = channelFlow<TaskEvent<AttachmentDto>> {

        val formData = MultiPartFormDataContent(formData {
            append(
                "file",
                file,
                Headers.build {
                    // The filename is built as name.extension without quotes, so name "photo" and
                    // extension "png" give filename=photo.png.
                    this[HttpHeaders.ContentDisposition] = "form-data; name=file; filename=$name.$extension"
                }
            )
            append(key = "name", value = name)
            append(key = "extension", value = extension)
            append(key = "idempotency_key", value = idempotencyKey)
            // Metadata is sent only when both sizes are present; a width without a height, or the
            // reverse, is left out. MetaDto takes width first, then height.
            if (metaWidth != null && metaHeight != null) {
                append(
                    key = "attach_meta",
                    value = Json.encodeToString(
                        MetaDto.serializer(),
                        MetaDto(metaWidth, metaHeight)
                    )
                )
            }
            comment?.let { append(key = "comment", value = it) }
        })

        val dto = httpClient.request {
            method = HttpMethod.Post
            url { path("api/v1/attachments/create") }
            setBody(formData)
            // Upload progress also uses trySend, so progress events may be dropped while the
            // collector is slow.
            onUpload { bytesSentTotal, contentLength ->
                trySend(computeProgress(bytesSentTotal, contentLength))
            }
        }.body<AttachmentDto>()

        // Success is sent only after the response has been decoded into AttachmentDto.
        send(TaskEvent.Success(dto))
    }.catch { cause ->
        emit(TaskEvent.Error(cause))
    }
}
