/*
 * Production client for the outgoing me2me API. Each grant call sends one JSON POST to a path
 * built from the person id, using a client made once per instance. It waits at most ten seconds
 * and reads the reply as Unit, so no response data is returned.
 */
package ru.mw.common.sbp.me2meOutgoing.api

import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.path
import ru.mw.common.network.ClientProvider

class SbpMe2meOutgoingApiProd(clientProvider: ClientProvider) : SbpMe2meOutgoingApi {

    /**
     * Built once at construction and shared by every call on this instance.
     */
    private val client = clientProvider.createClient()

    override suspend fun grantOutgoingPermission(personId: String, request: GrantMe2MePullWithdrawPermission) {
        client.post {
            url {
                path("qw-sbp-api/v1/persons/$personId/me2me-pull-withdraw-confirmations")
            }
            setBody(request)
            timeout {
                requestTimeoutMillis = TIMEOUT
            }
            contentType(ContentType.Application.Json)
        }.body<Unit>()
    }

    companion object {

        /**
         * Milliseconds, so a request gives up after ten seconds.
         */
        private const val TIMEOUT = 10_000L
    }
}
