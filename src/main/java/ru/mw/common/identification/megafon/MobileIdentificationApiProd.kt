/*
 * Sends one person's mobile identification operation to a remote identification service over HTTP,
 * using a single Ktor client built for each instance. Starting an operation returns an operation
 * descriptor. The other calls address that operation by person id and operation uid in the path to
 * read person data, post an auth code, update the address or create the application. Every request
 * sets a JSON content type, a 10 second request timeout and an explicit method, and its response
 * body is read as the method's return type.
 */
package ru.mw.common.identification.megafon

import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.encodedPath
import ru.mw.common.identification.megafon.banner.model.IdentificationOperation
import ru.mw.common.identification.megafon.banner.model.IdentificationRedirect
import ru.mw.common.identification.megafon.gettingData.model.MobilePersonData
import ru.mw.common.identification.megafon.postingMobileAuthCode.model.AuthCodeRequest
import ru.mw.common.identification.megafon.postingMobileAuthCode.model.OperationId
import ru.mw.common.identification.megafon.updateAddress.model.UpdatePersonAddressResponse
import ru.mw.common.identification.megafon.updateAddress.model.UpdatePersonDataRequest
import ru.mw.common.network.ClientProvider

class MobileIdentificationApiProd(
    clientProvider: ClientProvider
) : MobileIdentificationApi {

    /**
     * The client is created once at construction and shared by all five calls.
     */
    private val httpClient = clientProvider.createClient()

    override suspend fun startIdentification(
        personId: String,
        redirectUrl: String
    ): IdentificationOperation = httpClient.request {
        url {
            // Although contentType and setBody sit inside url {}, they resolve through the
            // enclosing request-builder receiver, so they set the request's header and body and
            // change nothing on the URL.
            contentType(ContentType.Application.Json)
            encodedPath = "qw-identification-applications/v1/persons/$personId/mobile-identification/operations"
            setBody(IdentificationRedirect(redirectUrl))
        }
        timeout {
            requestTimeoutMillis = timeoutMillis
        }
        method = HttpMethod.Post
    }.body()

    /**
     * The path is the same as in updatePersonAddress, so only the GET method separates reading
     * person data from the PUT update.
     */
    override suspend fun getPersonData(personId: String, operationUid: String): MobilePersonData = httpClient.request {
        url {
            contentType(ContentType.Application.Json)
            encodedPath = "qw-identification-applications/v1/persons/$personId/mobile-identification/operations/$operationUid/person-data"
        }
        timeout {
            requestTimeoutMillis = timeoutMillis
        }
        method = HttpMethod.Get
    }.body()

    override suspend fun postAuthCode(
        personId: String,
        operationUid: String,
        authCodeRequest: AuthCodeRequest
    ): OperationId = httpClient.request {
        url {
            contentType(ContentType.Application.Json)
            encodedPath = "qw-identification-applications/v1/persons/$personId/mobile-identification/operations/$operationUid/auth-callback"
            setBody(authCodeRequest)
        }
        timeout {
            requestTimeoutMillis = timeoutMillis
        }
        method = HttpMethod.Post
    }.body()

    override suspend fun finishOperation(
        personId: String,
        operationUid: String
    ) {
        // The response is read as Unit, so the call suspends until the server answers and returns
        // no value to the caller.
        httpClient.request {
            url {
                contentType(ContentType.Application.Json)
                encodedPath = "qw-identification-applications/v1/persons/$personId/mobile-identification/operations/$operationUid/create-application"
            }
            timeout {
                requestTimeoutMillis = timeoutMillis
            }
            method = HttpMethod.Post
        }.body<Unit>()
    }

    override suspend fun updatePersonAddress(
        personId: String,
        operationUid: String,
        request: UpdatePersonDataRequest
    ): UpdatePersonAddressResponse = httpClient.request {
        url {
            contentType(ContentType.Application.Json)
            encodedPath = "qw-identification-applications/v1/persons/$personId/mobile-identification/operations/$operationUid/person-data"
            setBody(request)
        }
        timeout {
            requestTimeoutMillis = timeoutMillis
        }
        method = HttpMethod.Put
    }.body()

    /**
     * This is declared after the methods and after httpClient. It is read only inside request
     * lambdas that run after construction finishes, so it already holds 10000 ms (10 seconds)
     * whenever a request is built.
     */
    private val timeoutMillis = 10000L
}
