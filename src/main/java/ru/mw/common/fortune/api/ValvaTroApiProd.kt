/*
 * Ktor implementation of ValvaTroApi. Each call builds a JSON request against a person-scoped path
 * on a client created once per instance, limits it to 30 seconds and deserializes the response
 * body into the DTO.
 */
package ru.mw.common.fortune.api

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.path
import ru.mw.common.fortune.api.dto.CreateGameResponseDto
import ru.mw.common.fortune.api.dto.ValvaTroResponseDto
import ru.mw.common.network.ClientProvider

class ValvaTroApiProd(clientProvider: ClientProvider) : ValvaTroApi {

    private val httpClient: HttpClient =
        clientProvider.createClient()

    /**
     * Returns non-null, narrowing the interface type, so a body that cannot be parsed surfaces as
     * an exception rather than null.
     */
    override suspend fun getValvaTroForPerson(personId: String): ValvaTroResponseDto =
        httpClient.get {
            url {
                contentType(ContentType.Application.Json)
                path("qw-fortune-wheel/v1/persons/$personId/fortune-wheel")
            }
            // The per-request timeout only takes effect when the client has Ktor's HttpTimeout
            // plugin installed.
            timeout {
                requestTimeoutMillis = timeoutMillis
            }
        }.body()

    override suspend fun createGame(
        personId: String,
        id: String
    ): CreateGameResponseDto =
        httpClient.post {
            url {
                contentType(ContentType.Application.Json)
                // POST with no request body; both ids go into the path as given.
                path("qw-fortune-wheel/v1/persons/$personId/games/$id")
            }
            timeout {
                requestTimeoutMillis = timeoutMillis
            }
        }.body()

    companion object {
        private const val timeoutMillis = 30_000L
    }
}
