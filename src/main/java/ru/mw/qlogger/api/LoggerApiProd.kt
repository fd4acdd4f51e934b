/*
 * Sends event JSON through the injected HttpClient as a POST to one of two relative paths, one for
 * a single event and one for a batch. The response body comes back as text.
 */
package ru.mw.qlogger.api

import io.ktor.client.HttpClient
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.path
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class LoggerApiProd(
    private val client: HttpClient,
    private val dispatcher: CoroutineDispatcher
) : LoggerApi {

    override suspend fun eventBatch(eventListBody: String): String? {
        // Running on the injected dispatcher lets callers use this from any coroutine context.
        return withContext(dispatcher) {
            client.request {
                // Only the path is set here, so the host must come from the client's own
                // configuration.
                url { path(PATH_EVENT_BATCH) }
                contentType(ContentType.Application.Json)
                setBody(eventListBody)
                method = HttpMethod.Post
            }.bodyAsText()
        }
    }

    override suspend fun event(eventBody: String): String? {
        // Same request as the batch call, but sent to the single-event path.
        return withContext(dispatcher) {
            client.request {
                url { path(PATH_EVENT) }
                contentType(ContentType.Application.Json)
                setBody(eventBody)
                method = HttpMethod.Post
            }.bodyAsText()
        }
    }

    companion object {
        private const val PATH_EVENT_BATCH = "internal-front-log-proxy/event-batch"
        private const val PATH_EVENT = "internal-front-log-proxy/event"
    }
}
