/*
 * Uploads passport page images to an identification service as multipart POST requests. Both
 * methods share one HTTP client and build their paths under the given person id. submitApplication
 * sends both pages and the user input in one request, then decodes the reply into a response DTO.
 * validateDocument sends a single page, names its type in the query string and returns without
 * reading the reply.
 */
package ru.mw.common.identification.identificationKZ.full.claim.api

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.append
import io.ktor.http.contentType
import io.ktor.http.encodedPath
import io.ktor.http.withCharset
import ru.mw.common.analytics.automatic.jsonElement
import ru.mw.common.identification.identificationKZ.full.claim.api.model.KzIdentificationApplicationResponseDto
import ru.mw.common.identification.identificationKZ.full.claim.viewmodel.usecase.PassportPageType
import ru.mw.common.network.ClientProvider

internal class EvviVanReplicatedApiProd(
    clientProvider: ClientProvider
) : EvviVanClaimRepository {
    /**
     * The client is created once, when the object is constructed, and reused by every call on this
     * instance.
     */
    private val httpClient: HttpClient = clientProvider.createClient()

    @OptIn(kotlinx.serialization.InternalSerializationApi::class)
    override suspend fun submitApplication(
        passportMainPage: ByteArray,
        passportRegistrationAddressPage: ByteArray,
        personId: String,
        userInput: EvviVanUserInputDto
    ): KzIdentificationApplicationResponseDto = httpClient.post {
        url {
            // The person id is placed into an already-encoded path without escaping, so any
            // reserved characters in it become part of the path itself.
            encodedPath = "qw-identification-applications/v1/persons/$personId/kz-identification-applications"
        }
        val content = MultiPartFormDataContent(
            formData {
                // The part name is whatever toFieldName returns for the page type, so the main
                // page and the registration page are told apart by key.
                append(
                    key = toFieldName(PassportPageType.MainPage),
                    value = passportMainPage,
                    headers = Headers.build {
                        append(HttpHeaders.ContentType, "image/jpeg")
                        // Both images carry the same JPEG type and file name whatever the bytes
                        // hold, and only the part key identifies the page.
                        append(HttpHeaders.ContentDisposition, "filename=\"filename.jpeg\"")
                    }
                )
                append(
                    key = toFieldName(PassportPageType.RegistrationAddressPage),
                    value = passportRegistrationAddressPage,
                    headers = Headers.build {
                        append(HttpHeaders.ContentType, "image/jpeg")
                        append(HttpHeaders.ContentDisposition, "filename=\"filename.jpeg\"")
                    }
                )
                // The user input is serialized to JSON text and sent as a plain form field named
                // "request", not as a file part.
                append(
                    key = "request",
                    userInput.jsonElement().toString(),
                    headers = Headers.build {
                        append(HttpHeaders.ContentType, ContentType.Application.Json.withCharset(Charsets.UTF_8))
                    }
                )
            }
        )
        setBody(content)
        // The request content type is taken from the multipart content, so the boundary in the
        // header matches the one used in the body.
        contentType(content.contentType)
        timeout {
            // This timeout covers the whole request, image uploads included, and applies to this
            // call only.
            requestTimeoutMillis = 30_000
        }
    }.body()

    override suspend fun validateDocument(
        personId: String,
        doc: ByteArray,
        type: PassportPageType
    ) {
        // The response is not read, so the method returns Unit once the request completes.
        httpClient.post {
            url {
                encodedPath =
                    "qw-identification-applications/v1/persons/$personId/kz-identification-applications/document-validation"
                // The page type goes in the documentName query parameter, while the file part is
                // always named "file".
                parameter("documentName", toFieldName(type))
            }
            val content = MultiPartFormDataContent(
                formData {
                    append(
                        key = "file",
                        value = doc,
                        headers = Headers.build {
                            append(HttpHeaders.ContentType, "image/jpeg")
                            append(HttpHeaders.ContentDisposition, "filename=\"filename.jpeg\"")
                        }
                    )
                }
            )
            setBody(content)
            contentType(content.contentType)
            timeout {
                requestTimeoutMillis = 30_000
            }
        }
    }
}
