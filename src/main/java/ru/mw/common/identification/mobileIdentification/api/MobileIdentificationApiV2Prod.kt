/*
 * Wraps the mobile identification HTTP endpoints for one person behind the CalnoRelService
 * methods. Every method sends a single request to a path under that person's mobile-identification
 * operations, each with a 10 second timeout. Where the reply has a declared type, it is decoded
 * into that type. After initIdentification, the other methods take an operation id that goes into
 * the path, so they act on an operation that already exists. One HTTP client, built from the
 * provider when the object is created, is shared by all calls.
 */
package ru.mw.common.identification.mobileIdentification.api

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.path

import ru.mw.common.identification.megafon.gettingData.model.MobilePersonData
import ru.mw.common.identification.megafon.postingMobileAuthCode.model.AuthCodeRequest
import ru.mw.common.identification.megafon.postingMobileAuthCode.model.OperationId
import ru.mw.common.identification.megafon.updateAddress.model.UpdatePersonAddressResponse
import ru.mw.common.identification.megafon.updateAddress.model.UpdatePersonDataRequest
import ru.mw.common.identification.mobileIdentification.api.model.InitCalnoRelConformationResponse
import ru.mw.common.identification.mobileIdentification.api.model.InitCalnoRelRequestDtoV2
import ru.mw.common.identification.mobileIdentification.api.model.InitCalnoRelResponseDtoV2
import ru.mw.common.identification.mobileIdentification.api.model.MobileIdentificationConfirmationRequestDtoV2
import ru.mw.common.identification.mobileIdentification.api.model.OperationDataResponseDto

import ru.mw.common.network.ClientProvider

class MobileIdentificationApiV2Prod(
    clientProvider: ClientProvider,
) : CalnoRelService {

	/**
	 * The client is created once in the constructor, so every request uses whatever configuration
	 * the provider gave it.
	 */
	private val client: HttpClient = clientProvider.createClient()

	// Таймаут для запросов.
	private val TIMEOUT = 10_000L

	override suspend fun initIdentification(
		personId: String,
		redirectUrl: String,
		consentToPersonalDataProcessing: Boolean
	): InitCalnoRelResponseDtoV2 {
		return client.post {
				url {
					// contentType and setBody are written inside url {}, but they resolve to the
					// enclosing request builder, which stays an implicit receiver, so they still
					// set this request's header and JSON body.
					contentType(ContentType.Application.Json)
					path("qw-identification-applications/v2/persons/$personId/mobile-identification/operations")
					setBody(
						InitCalnoRelRequestDtoV2(
							oauthRedirectUrl = redirectUrl,
							consentToPersonalDataProcessing = consentToPersonalDataProcessing
						)
					)
				}
				timeout {
					// TIMEOUT is 10_000 milliseconds, which is 10 seconds, and it applies to this
					// request only.
					requestTimeoutMillis = TIMEOUT
				}
			}
			.body()
	}

	override suspend fun initConformation(
		personId: String,
		operationId: String,
	): InitCalnoRelConformationResponse  {
		// This is a PUT with no body, and the reply is decoded into
		// InitCalnoRelConformationResponse.
		return client.put {
			url {
				contentType(ContentType.Application.Json)
				path("qw-identification-applications/v2/persons/$personId/mobile-identification/operations/$operationId/init-confirmation")
			}
			timeout {
				requestTimeoutMillis = TIMEOUT
			}
		}
			.body()
	}

	override suspend fun submitCode(
		personId: String,
		operationId: String,
		code: String
	) {
		// The response body is never read here, so the function returns Unit once the request
		// completes.
		client.post {
			url {
				contentType(ContentType.Application.Json)
				path("qw-identification-applications/v2/persons/$personId/mobile-identification/operations/$operationId/confirmation")
				setBody(
					MobileIdentificationConfirmationRequestDtoV2(code)
				)
			}
			timeout {
				requestTimeoutMillis = TIMEOUT
			}
		}
	}

	override suspend fun getOperationData(
		personId: String,
		operationId: String
	): OperationDataResponseDto {
		// The GET reads the operation itself, at the bare operation path with no suffix.
		return client.get {
			url {
				contentType(ContentType.Application.Json)
				path("qw-identification-applications/v2/persons/$personId/mobile-identification/operations/$operationId")
			}
			timeout {
				requestTimeoutMillis = TIMEOUT
			}
		}
			.body()
	}

	override suspend fun getPersonData(
		personId: String,
		operationUid: String
	): MobilePersonData {
		return client
			.get {
				url {
					contentType(ContentType.Application.Json)
					// This is the same person-data path that updatePersonAddress writes with PUT;
					// this GET reads it.
					path("qw-identification-applications/v2/persons/$personId/mobile-identification/operations/$operationUid/person-data")
				}
				timeout {
					requestTimeoutMillis = TIMEOUT
				}
			}
			.body()
	}

	override suspend fun sendAuthCode(
		personId: String,
		operationUid: String,
		authCodeRequest: AuthCodeRequest
	): OperationId {
		return client.post {
				url {
					contentType(ContentType.Application.Json)
					path("qw-identification-applications/v2/persons/$personId/mobile-identification/operations/$operationUid/auth-callback")
					// authCodeRequest is sent unchanged as the JSON body, and the reply is decoded
					// into OperationId.
					setBody(authCodeRequest)
				}
				timeout {
					requestTimeoutMillis = TIMEOUT
				}
			}
			.body()
	}

	override suspend fun cancelIdentification(
		personId: String,
		operationUid: String,
	) {
		// The POST goes to the create-application path with no body.
		client.post {
				url {
					contentType(ContentType.Application.Json)
					path("qw-identification-applications/v2/persons/$personId/mobile-identification/operations/$operationUid/create-application")
				}
				timeout {
					requestTimeoutMillis = TIMEOUT
				}
			}
			.body<Unit>()
	}

	override suspend fun updatePersonAddress(
		personId: String,
		operationUid: String,
		request: UpdatePersonDataRequest,
	): UpdatePersonAddressResponse {
		// The PUT carries the request DTO to the person-data path and decodes the reply into
		// UpdatePersonAddressResponse.
		return client.put {
				url {
					contentType(ContentType.Application.Json)
					path("qw-identification-applications/v2/persons/$personId/mobile-identification/operations/$operationUid/person-data")

					setBody(request)
				}
				timeout {
					requestTimeoutMillis = TIMEOUT
				}
			}
			.body()
	}
}
