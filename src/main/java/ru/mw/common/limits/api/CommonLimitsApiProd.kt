/*
 * Implements the limits contract over HTTP with a Ktor client created once per instance from the
 * supplied provider. Each method builds a path under qw-limits/v1/persons/{personId} and applies
 * the same 30-second request timeout. The two reads decode the response body into their declared
 * return type. The write and delete calls do not read the response at all. Only path, query and
 * headers are set per request, so the host and scheme come from the created client.
 */
package ru.mw.common.limits.api

import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.encodeURLParameter
import io.ktor.http.contentType
import io.ktor.http.path
import ru.mw.common.limits.api.dto.GetLimitsForPersonResponse
import ru.mw.common.limits.api.dto.IndividualLimit
import ru.mw.common.limits.api.dto.IndividualPersonLimitPeriodType
import ru.mw.common.limits.api.dto.LimitType
import ru.mw.common.limits.api.dto.OneTransactionLimit
import ru.mw.common.network.ClientProvider

class CommonLimitsApiProd(
    clientProvider: ClientProvider
) : CommonLimitsApi {

    /**
     * Created once when the instance is built and reused by every request.
     */
    private val client = clientProvider.createClient()
    /**
     * Used as the per-request timeout on every call: 30,000 ms is 30 seconds.
     */
    private val timeoutMillis: Long = 30_000

    override suspend fun setIndividualLimit(
        personId: String,
        limitType: IndividualPersonLimitPeriodType,
        limit: IndividualLimit
    ) {
        client
            .put {
                url {
                    // The period type is interpolated through its string form, as in
                    // deleteIndividualLimit, so setting and deleting one type address the same
                    // URL.
                    path("qw-limits/v1/persons/$personId/individual-limits/${limitType}")
                }
                contentType(ContentType.Application.Json)
                // The object is handed to Ktor as-is; it is sent as JSON only if the client has a
                // serializer plugin installed that matches the content type set above.
                setBody(limit)
                timeout {
                    requestTimeoutMillis = timeoutMillis
                }
            }
    }

    override suspend fun getSingleTransactionLimit(
        personId: String,
        toProviderId : String,
        fromProviderId : String,
    ): OneTransactionLimit {
        // body() takes its target type from the declared return type, so the response is decoded
        // into OneTransactionLimit.
        return client
            .get {
                url {
                    contentType(ContentType.Application.Json)
                    path("qw-limits/v1/persons/$personId/payment-amount-range")
                    // Both ids go out as query parameters, for example
                    // ?toProviderId=A&fromProviderId=B, and both are always present because
                    // neither can be null.
                    parameter("toProviderId",toProviderId)
                    parameter("fromProviderId",fromProviderId)
                }
                timeout {
                    requestTimeoutMillis = timeoutMillis
                }
            }
            .body()
    }

    override suspend fun getLimitsForPerson(
        personId: String,
        limitsFilter: List<LimitType>
    ): GetLimitsForPersonResponse {
        return client
            .get {
                url {
                    contentType(ContentType.Application.Json)
                    path("qw-limits/v1/persons/$personId/actual-limits")
                    // Each filter entry appends its own types parameter, so [A, B] produces
                    // types=A&types=B. An empty list sends no types parameter at all.
                    limitsFilter.forEach {
                        parameters.append("types", it.name.encodeURLParameter())
                    }
                }
                timeout {
                    requestTimeoutMillis = timeoutMillis
                }
            }
            .body()
    }

    override suspend fun deleteIndividualLimit(
        personId: String,
        limitType: IndividualPersonLimitPeriodType
    ){

        // The response is discarded, so whether a failure status raises an error depends on how
        // the client is configured.
        client
            .delete{
                url {
                    contentType(ContentType.Application.Json)
                    path("qw-limits/v1/persons/$personId/individual-limits/${limitType}")
                }
                timeout {
                    requestTimeoutMillis = timeoutMillis
                }
            }


    }

}
