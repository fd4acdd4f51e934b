/*
 * Calls the credit backend over a Ktor client supplied by ClientProvider, building each path from
 * the person and contract IDs. Both methods send JSON with a 30-second request timeout and
 * deserialize the reply into the declared DTO via body().
 */
package ru.mw.common.credit.info.api

import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.path
import ru.mw.common.network.ClientProvider

class CreditInfoApiProd(clientProvider: ClientProvider) : CreditInfoApi {

    /**
     * Created once per instance and shared by both methods.
     */
    private val client = clientProvider.createClient()

    override suspend fun creditDocuments(
        personId: String,
        contractId: String
    ): CreditDocumentsDto {
        return client.get {
            contentType(ContentType.Application.Json)

            url {
                // For example, person "p1" and contract "c2" give
                // qw-credit-api/v1/persons/p1/credit-contracts/c2/documents.
                path("qw-credit-api/v1/persons/${personId}/credit-contracts/${contractId}/documents")
            }

            timeout {
                requestTimeoutMillis = 30_000L
            }
        }.body()
    }

    override suspend fun repaymentFormUrl(
        personId: String,
        contractId: String,
        request: RepaymentFormUrlRequestDto
    ): RepaymentFormUrlResponseDto {
        // POST carries the request DTO as the JSON body and reuses the same path pattern as the
        // documents call.
        return client.post {
            contentType(ContentType.Application.Json)

            url {
                path("qw-credit-api/v1/persons/${personId}/credit-contracts/${contractId}/repayment-form-url")
            }
            setBody(request)

            timeout {
                requestTimeoutMillis = 30_000L
            }
        }.body()
    }

}
