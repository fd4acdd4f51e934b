/*
 * Obtains a token over HTTP, using a client created once from the ClientProvider at construction.
 * Each getToken call builds a JSON POST whose path carries both arguments, executes it and
 * deserializes the body.
 */
package ru.mw.common.identification.identificationWays.api.KZIdentToken

import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.encodedPath
import ru.mw.common.network.ClientProvider

class KZIdentTokenApiProd(
    clientProvider: ClientProvider
) : KZIdentTokenApi {

    private val client = clientProvider.createClient()

    override suspend fun getToken(
        prsId: String,
        bankAlias: String
    ): TokenResponseDto {
        val request = HttpRequestBuilder().apply {
            method = HttpMethod.Post
            url {
                // encodedPath treats this string as already encoded, so prsId and bankAlias are
                // inserted unchanged.
                encodedPath = "qw-identification-applications/v1/persons/$prsId/banks/$bankAlias/identifications/simple/tokens"
            }
            contentType(ContentType.Application.Json)
            timeout { requestTimeoutMillis = TIMEOUT_MS }
        }
        // body() decodes the response into TokenResponseDto, the type inferred from the return
        // type.
        return HttpStatement(request, client).execute().body()
    }

    private companion object {
        const val TIMEOUT_MS = 15_000L
    }
}
