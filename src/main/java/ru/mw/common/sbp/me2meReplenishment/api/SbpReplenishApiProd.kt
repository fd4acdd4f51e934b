/*
 * Sends the me2me init request as a JSON POST to a path carrying the person id, with the request
 * object as the body, and reads the reply back as InitMe2MeResponse.
 */
package ru.mw.common.sbp.me2meReplenishment.api

import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.path
import ru.mw.common.network.ClientProvider

class SbpReplenishApiProd(
    clientProvider : ClientProvider
) : SbpReplenishApi {

    /**
     * One client is created when this object is built and reused for every call.
     */
    private val client = clientProvider.createClient()

    override suspend fun initMe2MeFlow(
        personId : String,
        request : InitMe2MeRequest,
    ) : InitMe2MeResponse {
        return client.post {
            contentType(ContentType.Application.Json)
            url {
                path("qw-sbp-api/v1/persons/${personId}/sbp/refill/me2me/init")
            }
            setBody(request)
            // Limits only this request to TIMEOUT, which is 30,000 ms or 30 seconds.
            timeout {
                requestTimeoutMillis = TIMEOUT
            }
        }.body()
    }

    companion object {
        private const val TIMEOUT : Long = 30_000
    }

}
