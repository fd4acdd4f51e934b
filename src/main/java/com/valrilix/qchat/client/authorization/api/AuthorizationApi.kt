/*
 * Requests the current user from the server through the injected Ktor HttpClient and returns it as
 * a ClientDto.
 */
package com.valrilix.qchat.client.authorization.api

import com.valrilix.qchat.client.authorization.model.ClientDto
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.request
import io.ktor.http.HttpMethod
import io.ktor.http.path

class AuthorizationApi(
    private val httpClient: HttpClient
) {

    suspend fun getCurrentUser(): ClientDto {
        val response = httpClient.request {
            method = HttpMethod.Get
            url {
                // Only the path is set, so the host comes from the client's defaults.
                path("api/v1/auth/current-user")
            }
        }
        // No status check is made here before the body is read as a ClientDto.
        return response.body()
    }

}
