/*
 * Sends invoice creation requests through one Ktor client, which is built once per instance from
 * the ClientProvider. createInvoice posts a JSON body wrapping the amount to a per-person path,
 * sets a request timeout, and decodes the reply. Function objects configure the URL and the
 * timeout, and the URL one leaves everything except the path untouched.
 */
package ru.mw.common.sbp.kzSbpReplenish.api

import io.ktor.client.call.body
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.timeout
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.URLBuilder
import io.ktor.http.contentType
import io.ktor.http.path
import ru.mw.common.base.apiModels.Money
import ru.mw.common.network.ClientProvider

class SelsaDexApiProd(clientProvider: ClientProvider) : SelsaDexInvoiceRepository {
    /**
     * Built once in the constructor and reused by every createInvoice call on this instance.
     */
    private val client = clientProvider.createClient()

    override suspend fun createInvoice(
        personId: String,
        amount: Money
    ): SelsaDexInvoiceResponse {
        // Posts the amount as JSON and decodes the reply into SelsaDexInvoiceResponse; only the
        // path is set here.
        return client.post {
            contentType(ContentType.Application.Json)
            url(InvoiceUrlBuilder(personId = personId))
            setBody(SelsaDexInvoiceRequest(amount))
            timeout(TimeoutConfigurer)
        }.body()
    }

    // Points the request at the invoice endpoint of the given person
    private class InvoiceUrlBuilder(
        private val personId: String
    ) : (URLBuilder, URLBuilder) -> Unit {
        /**
         * The second builder parameter is ignored.
         */
        override fun invoke(url: URLBuilder, host: URLBuilder) {
            // personId goes into the path without change.
            url.path("qw-qpay-gateway/v1/persons/$personId/invoice")
        }
    }

    private object TimeoutConfigurer : (HttpTimeout.HttpTimeoutCapabilityConfiguration) -> Unit {
        override fun invoke(timeout: HttpTimeout.HttpTimeoutCapabilityConfiguration) {
            // Ktor's requestTimeoutMillis covers the whole call, so a request still unfinished
            // after 30000 ms, or 30 seconds, fails.
            timeout.requestTimeoutMillis = TIMEOUT_MS
        }
    }

    companion object {
        private const val TIMEOUT_MS = 30000L
    }
}
