/*
 * Sends a batch of events as a JSON POST through the given Ktor client on the given dispatcher,
 * and returns the response body as text.
 */
package ru.mw.common.analytics.api

import io.ktor.client.HttpClient
import io.ktor.client.plugins.timeout
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.http.path
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ru.mw.common.analytics.model.EventsList

class KNAnalyticsApiProd(
    private val client: HttpClient,
    val path: String,
    private val dispatcher: CoroutineDispatcher,
    private var token: String
) : KNAnalyticsApi {
    /**
     * The switch to the dispatcher keeps the network call and body read off the caller's context.
     */
    override suspend fun eventBatch(eventListBody: EventsList): String? = withContext(
        context = dispatcher
    ) {
        client.post {
            url {
                // The qualified name picks this class's path property rather than a name from the
                // URL builder's scope.
                path(this@KNAnalyticsApiProd.path)
            }
            this.contentType(ContentType.Application.Json)
            headers {
                append(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            }
            setBody(eventListBody)
            // Each request may take at most 5000 ms; past that, Ktor throws from post.
            timeout {
                requestTimeoutMillis = 5000
            }
        }.bodyAsText()
    }
}
