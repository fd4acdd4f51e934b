package ru.mw.common.identification.downgradestatus.api

import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.path
import ru.mw.common.identification.downgradestatus.api.model.IdentificationDowngradeConfirmationRequestDto
import ru.mw.common.identification.downgradestatus.api.model.IdentificationDowngradeConfirmationResponseDto
import ru.mw.common.identification.downgradestatus.api.model.IdentificationDowngradeInitiateRequestDto
import ru.mw.common.identification.downgradestatus.api.model.IdentificationDowngradeInitiateResponseDto
import ru.mw.common.identification.downgradestatus.api.model.IdentificationDowngradeStatusResponseDto
import ru.mw.common.identification.downgradestatus.api.model.PersonDowngradeStatusDto
import ru.mw.common.network.ClientProvider

class DowngradeStatusApiProd(clientProvider: ClientProvider) : DowngradeStatusApi {
    /**
     * One client is created per instance and shared by all four calls below.
     */
    private val client = clientProvider.createClient()

    override suspend fun createIdentificationDowngradeOperation(
        personId: String,
        targetIdentificationLevel: String,
    ): IdentificationDowngradeInitiateResponseDto {
        val response: HttpResponse = client.post {
            contentType(ContentType.Application.Json)
            // The person id is placed into the path exactly as given, with no checks here.
            url { path("qw-ident-downgrade-api/v1/persons/$personId/identification-downgrade/operations") }
            // Only the target level goes in the body; the person is identified by the path alone.
            setBody(IdentificationDowngradeInitiateRequestDto(targetIdentificationLevel))
            timeout {
                requestTimeoutMillis = TIMEOUT_MILLIS
            }
        }

        // body() decodes the response into the DTO, and a body that doesn't match it throws from
        // this call.
        return response.body<IdentificationDowngradeInitiateResponseDto>()
    }

    override suspend fun getIdentificationDowngradeStatus(personId: String, downgradeOperationId: String): IdentificationDowngradeStatusResponseDto {
        val response: HttpResponse = client.get {
            // This GET sends no body, yet it still declares a JSON content type, as the other
            // calls do.
            contentType(ContentType.Application.Json)
            url { path("qw-ident-downgrade-api/v1/persons/$personId/identification-downgrade/operations/$downgradeOperationId") }
            timeout {
                requestTimeoutMillis = TIMEOUT_MILLIS
            }
        }

        return response.body<IdentificationDowngradeStatusResponseDto>()
    }

    override suspend fun getIdentificationDowngradeAvailability(
        personId: String,
        targetIdentificationLevel: String,
    ): PersonDowngradeStatusDto {
        val response: HttpResponse = client.get {
            contentType(ContentType.Application.Json)
            url { path("qw-ident-downgrade-api/v1/persons/$personId/identification-downgrade/target-identification/$targetIdentificationLevel/availability") }
            timeout {
                requestTimeoutMillis = TIMEOUT_MILLIS
            }
        }

        return response.body<PersonDowngradeStatusDto>()
    }

    override suspend fun confirmIdentificationDowngradeOperation(
        personId: String,
        downgradeOperationId: String,
        confirmationId: String,
    ): IdentificationDowngradeConfirmationResponseDto {
        // Confirmation uses PUT on the operation's /confirm path, sending the confirmation id in
        // the body.
        val response: HttpResponse = client.put {
            contentType(ContentType.Application.Json)
            url { path("qw-ident-downgrade-api/v1/persons/$personId/identification-downgrade/operations/$downgradeOperationId/confirm") }
            setBody(IdentificationDowngradeConfirmationRequestDto(confirmationId))
            timeout {
                requestTimeoutMillis = TIMEOUT_MILLIS
            }
        }

        return response.body<IdentificationDowngradeConfirmationResponseDto>()
    }

    companion object {
        /**
         * 15000L milliseconds is 15 seconds, and every call here passes this same value to its
         * timeout block.
         */
        private const val TIMEOUT_MILLIS = 15000L
    }
}
