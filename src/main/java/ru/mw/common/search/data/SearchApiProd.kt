/*
 * Runs the search as one HTTP GET on a client created once per instance. Request fields are mapped
 * to query parameters, and the response body is decoded as a search result.
 */
package ru.mw.common.search.data

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.encodedPath
import java.util.concurrent.CancellationException
import ru.mw.common.base.error.CommonRuntimeException
import ru.mw.common.network.ClientProvider
import ru.mw.common.search.model.SearchRequestDto
import ru.mw.common.search.model.SearchResultDto

internal class SearchApiProd(clientProvider: ClientProvider) : SearchApi {

    private val client: HttpClient = clientProvider.createClient()

    @Throws(CommonRuntimeException::class, CancellationException::class)
    override suspend fun search(request: SearchRequestDto): SearchResultDto {
        val builder = HttpRequestBuilder()
        builder.url {
            encodedPath = "search/v1/search"
            // Ktor's parameter adds nothing for a null value, so unset fields stay out of the URL.
            builder.parameter("query", request.query)
            builder.parameter("from", request.from)
            builder.parameter("size", request.size)
            // Each object type becomes its own repeated parameter, e.g. types A and B give
            // objectTypes=A&objectTypes=B.
            request.objectTypes.forEach {
                builder.parameter("objectTypes", it)
            }
        }
        builder.timeout {
            // Timeout of 2000 ms
            requestTimeoutMillis = 2000L
        }
        builder.method = HttpMethod.Get
        // Executing and decoding happen together, so the caller gets either the parsed result or
        // an exception.
        return HttpStatement(builder, client).execute().body<SearchResultDto>()
    }
}
