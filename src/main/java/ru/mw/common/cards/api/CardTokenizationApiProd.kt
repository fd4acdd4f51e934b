/*
 * A Ktor implementation of the Mir encryption request. It creates one HttpClient at construction
 * and sends a GET whose path and query come from MirEncryptUrlBuilder. It waits up to thirty
 * seconds and decodes the JSON body into the encrypted-data DTO.
 */
package ru.mw.common.cards.api

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.get
import io.ktor.http.ContentType
import io.ktor.http.contentType
import ru.mw.common.cards.api.model.EncryptedLandaZaCardDataResponseDto
import ru.mw.common.network.ClientProvider

class CardTokenizationApiProd(clientProvider: ClientProvider) : CardTokenizationApi {

    private val client: HttpClient = clientProvider.createClient()
    /**
     * Thirty seconds, six times the card list timeout.
     */
    private val timeoutMillis = 30_000L

    override suspend fun encryptMir(
        personId: String,
        cardId: Long,
        deviceId: String?,
        walletId: String?
    ): EncryptedLandaZaCardDataResponseDto {

        val response = client.get {
            contentType(ContentType.Application.Json)

            // The request builder itself is passed in, so the URL block can also attach the
            // optional query parameters.
            url(
                MirEncryptUrlBuilder(
                    personId = personId,
                    cardId = cardId,
                    requestBuilder = this,
                    deviceId = deviceId,
                    walletId = walletId
                )
            )

            timeout { requestTimeoutMillis = timeoutMillis }
        }

        val result = response.body<EncryptedLandaZaCardDataResponseDto>()

        return result
    }
}
