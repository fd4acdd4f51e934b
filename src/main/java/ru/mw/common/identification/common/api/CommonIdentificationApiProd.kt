/*
 * Fetches a person's identification records over HTTP, using a client created once per instance
 * from ClientProvider. findPersonalData sends a GET that accepts JSON and has a 30-second request
 * timeout, then decodes the body into a list of PersonalDataDto.
 */
package ru.mw.common.identification.common.api

import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.accept
import io.ktor.client.request.get
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.path
import ru.mw.common.identification.common.model.PersonalDataDto
import ru.mw.common.network.ClientProvider

/**
 * Описание: Реализация интерфейса (API) для работы с личными данными пользователя
 */
internal class CommonIdentificationApiProd(
    clientProvider: ClientProvider,
) : CommonIdentificationApi {

    private val client = clientProvider.createClient()
    private val timeoutMillis = 30_000L

    override suspend fun findPersonalData(personId: String): List<PersonalDataDto> {
        return client.get {
            url {
                accept(ContentType.Application.Json)
                path("identification/v4/persons/$personId/identifications")
            }
            // This timeout applies to this request only.
            timeout { requestTimeoutMillis = timeoutMillis }
        }
            .body()
    }
}
