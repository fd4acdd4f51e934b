/*
 * A Ktor implementation of the card list contract. It creates one HttpClient from the provider at
 * construction and reuses it for every call. Each call sends a JSON GET whose path comes from a
 * URL block, limits the request to five seconds, and deserializes the response body into card
 * DTOs.
 */
package ru.mw.common.cards.api

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.get
import io.ktor.http.ContentType
import io.ktor.http.contentType
import ru.mw.common.network.ClientProvider
import ru.valrilix.api.qw.cards.models.PersonCardDtoKt

class CardListApiProd(clientProvider: ClientProvider) : CardListApi {
    private val client: HttpClient = clientProvider.createClient()

    /**
     * The per-request limit in milliseconds, shared by both calls.
     */
    private val timeoutMillis = 5000L

    override suspend fun cards(): List<PersonCardDtoKt> {
        val response = client.get {
            contentType(ContentType.Application.Json)

            url(CardsUrlBuilder)

            timeout { requestTimeoutMillis = timeoutMillis }
        }

        // The full List type is spelled out because body resolves its target type from the type
        // argument.
        val result = response.body<List<PersonCardDtoKt>>()

        return result
    }

    override suspend fun card(id: Long): PersonCardDtoKt {
        val response = client.get {
            contentType(ContentType.Application.Json)

            // A new builder is made on each call so that the requested id ends up in the path.
            url(CardByIdUrlBuilder(id))

            timeout { requestTimeoutMillis = timeoutMillis }
        }

        val result = response.body<PersonCardDtoKt>()

        return result
    }
}
