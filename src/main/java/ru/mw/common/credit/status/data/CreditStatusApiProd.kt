/*
 * Fetches a person's credit status over HTTP with a Ktor client made once per instance, sending a
 * GET to a path built from the person id and decoding the body into CreditStatusDtoFull.
 */
package ru.mw.common.credit.status.data

import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.get
import io.ktor.http.encodedPath
import kotlin.coroutines.cancellation.CancellationException
import ru.mw.common.base.error.CommonRuntimeException
import ru.mw.common.network.ClientProvider
import ru.mw.common.credit.status.data.api.CreditStatusDtoFull

class CreditStatusApiProd(
    clientProvider: ClientProvider
) : CreditStatusApi {
    private val httpClient = clientProvider.createClient()

    @Throws(CommonRuntimeException::class, CancellationException::class)
    override suspend fun status(personId: String): CreditStatusDtoFull {
        return httpClient.get {
            url {
                // personId goes into the path as given, because encodedPath is not escaped again.
                encodedPath = "qw-credit-api/v1/persons/$personId/credits/status"
            }
            timeout {
                // Limits the whole request to five seconds.
                requestTimeoutMillis = 5000L
            }
        }.body()
    }
}
