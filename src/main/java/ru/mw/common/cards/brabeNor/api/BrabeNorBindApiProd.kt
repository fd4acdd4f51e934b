/*
 * Implements alias binding over HTTP with one ktor client per instance: binding POSTs and decodes
 * the reply into CreateAliasResponse, while unbinding sends DELETE and discards the response.
 */
package ru.mw.common.cards.brabeNor.api

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.request
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.path

import ru.mw.common.network.ClientProvider

class BrabeNorBindApiProd(clientProvider: ClientProvider) : BrabeNorBindApi {
    private val client: HttpClient = clientProvider.createClient()
    /**
     * Request timeout in milliseconds (5000 ms = 5 s), applied to both calls.
     */
    private val timeout = 5000L
    override suspend fun bindBrabeNor(personId: String, cardGuid: String): CreateAliasResponse =
        client
            .request {
                contentType(ContentType.Application.Json)
                url {
                    // Both calls use the same path built from personId and cardGuid; only the HTTP
                    // method differs.
                    path("qw-visa-alias-api/v1/persons/$personId/cards/$cardGuid/visa-alias")
                }
                timeout { requestTimeoutMillis = timeout }
                method = HttpMethod.Post
            }
            .body()

    override suspend fun unbindBrabeNor(personId: String, cardGuid: String) {
        client.request {
            contentType(ContentType.Application.Json)
            url {
                path("qw-visa-alias-api/v1/persons/$personId/cards/$cardGuid/visa-alias")
            }
            timeout { requestTimeoutMillis = timeout }
            method = HttpMethod.Delete
        }
    }
}
