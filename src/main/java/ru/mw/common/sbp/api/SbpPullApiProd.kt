/*
 * Implements SbpPullApi over Ktor, with one client created at construction and reused for both
 * calls. Each request targets a path under qw-sbp-api/v1/persons/{personId}, sets a JSON content
 * type and uses the shared request timeout. The update posts a body and does not read the
 * response. The members call issues a GET and converts the response body into the DTO.
 */
package ru.mw.common.sbp.api

import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.takeFrom
import ru.mw.common.network.ClientProvider
import ru.mw.common.sbp.api.model.SbpMembersResponseDto
import ru.mw.common.sbp.api.model.UpdateNonAcceptanceWithdrawSettingRequestDto

class SbpPullApiProd(clientProvider: ClientProvider) : SbpPullApi {
    /**
     * Created once per instance, so both methods share this client and its configuration.
     */
    private val client = clientProvider.createClient()

    override suspend fun updateNonAcceptanceWithdrawSetting(
        personId: String,
        bankId: String,
        checked: Boolean
    ) {
        // The HttpResponse is not inspected; the method returns Unit once the request call
        // completes.
        client.request {
            method = HttpMethod.Post
            url {
                takeFrom("qw-sbp-api/v1/persons/$personId/settings/sbp/me2me/non-acceptance-withdraw")
            }
            // setBody only records the object and its type, which are converted when the request
            // is sent, so the contentType set below still applies.
            setBody(UpdateNonAcceptanceWithdrawSettingRequestDto(bankId, checked))
            timeout {
                requestTimeoutMillis = TIMEOUT_MS
            }
            contentType(ContentType.Application.Json)
        }
    }

    override suspend fun banksSbpPull(
        personId: String,
        supportedFlow: String?,
        supportedRole: String?
    ): SbpMembersResponseDto {
        val response: HttpResponse = client.request {
            method = HttpMethod.Get
            url {
                takeFrom("qw-sbp-api/v1/persons/$personId/sbp/members")
                // A filter becomes a query parameter only when it is non-null. For example,
                // supportedFlow = "me2me-pull" with supportedRole = null adds only
                // supportedFlow=me2me-pull.
                supportedFlow?.let { parameter("supportedFlow", it) }
                supportedRole?.let { parameter("supportedRole", it) }
            }
            timeout {
                requestTimeoutMillis = TIMEOUT_MS
            }
            contentType(ContentType.Application.Json)
        }

        // body() converts the response into SbpMembersResponseDto; a body that cannot be converted
        // throws from this call.
        return response.body()
    }

    companion object {
        /**
         * 30000 ms is 30 seconds, applied as the whole-request timeout for both calls.
         */
        private const val TIMEOUT_MS = 30000L
    }
}
