/*
 * Implements TransactionApi over HTTP with a client built once from ClientProvider. getTransaction
 * fetches a transaction from a v2 payment-history path and decodes the body. getCheque downloads
 * cheque file bytes from a v1 path. Both calls use the same 15 second request timeout.
 */
package ru.mw.common.transaction.api

import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.accept
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.statement.readBytes
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.path
import ru.mw.common.network.ClientProvider
import ru.mw.common.transaction.api.model.Transaction

internal class HistoryApiProd(clientProvider: ClientProvider) : TransactionApi {

    /**
     * The client is created at construction and reused for every call on this instance.
     */
    private val client = clientProvider.createClient()

    /**
     * The timeout is in milliseconds, so each request may take up to 15 seconds.
     */
    private val timeoutMillis = 15_000L

    override suspend fun getTransaction(transactionId: String, type: String): Transaction {
        return client.request {
            contentType(ContentType.Application.Json)
            url {
                // The transaction id goes straight into the path segment, and type is sent as a
                // query parameter.
                path("payment-history/v2/transactions/$transactionId")
            }
            parameter("type", type)
            timeout { requestTimeoutMillis = timeoutMillis }
            method = HttpMethod.Get
        }.body()
    }

    override suspend fun getCheque(transactionId: String, type: String, format: String): ByteArray {
        return client.request {
            url {
                // Accepts any content type, since the cheque comes back as a file in whatever
                // format was asked for.
                accept(ContentType.Application.Any)
                path("payment-history/v1/transactions/$transactionId/cheque/file")
            }
            parameter(
                key = "type",
                value = type
            )
            parameter(
                key = "format",
                value = format
            )
            timeout { requestTimeoutMillis = timeoutMillis }
            method = HttpMethod.Get
        }.readBytes()
    }
}
