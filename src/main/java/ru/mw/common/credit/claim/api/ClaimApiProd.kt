/*
 * Implements ClaimApi as Ktor HTTP calls to the credit-application service, one request per
 * method. Every call goes through one client built once from ClientProvider, with a JSON content
 * type, a relative path under qw-credit-api/v1 and the same request timeout. GET is used for
 * reads, POST for creation, and PUT with a request DTO body for confirm, OTP and update. Methods
 * with a DTO return type decode the response body into it; the rest do not read the response.
 */
package ru.mw.common.credit.claim.api

import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.path
import ru.mw.common.credit.claim.model.request.ConfirmApplicationRequestDto
import ru.mw.common.credit.claim.model.request.CreateApplicationRequestDto
import ru.mw.common.credit.claim.model.request.ResendApplicationOtpRequestDto
import ru.mw.common.credit.claim.model.request.SendApplicationOtpRequestDto
import ru.mw.common.credit.claim.model.request.UpdateApplicationRequestDto
import ru.mw.common.credit.claim.model.response.AgreementListDto
import ru.mw.common.credit.claim.model.response.CreateApplicationResponseDto
import ru.mw.common.credit.claim.model.response.GetApplicationResponseDto
import ru.mw.common.credit.claim.model.response.MinimalIncomeRulesListDto
import ru.mw.common.credit.claim.model.response.UpdateApplicationResponseDto
import ru.mw.common.network.ClientProvider

internal class ClaimApiProd(
    clientProvider:ClientProvider
) : ClaimApi {

    /**
     * Created once per instance and shared by all calls; only the path is set per request, so host
     * and other defaults come from this client.
     */
    private val client = clientProvider.createClient()

    // таймаут запросов к сервису заявок, мс
    private val timeout = 30000L

    /**
     * Lists the agreements of one application of one person.
     */
    override suspend fun agreements(personId: String, claimUid: String): AgreementListDto {
        val response = client.get() {
            this.url {
                // Inside url {} the outer request builder is still in scope, so this and setBody
                // apply to the request, not to the URL.
                contentType(ContentType.Application.Json)
                // path() replaces the path segments; personId and claimUid are inserted into it as
                // given.
                path("qw-credit-api/v1/persons/$personId/credit-applications/$claimUid/agreements")
            }
            // Needs the HttpTimeout plugin on the client; 30000 ms bounds the whole request, not
            // just connecting.
            this.timeout {
                this.requestTimeoutMillis = timeout
            }
        }

        // The type to decode into is taken from the return type, here AgreementListDto.
        return response.body()
    }

    /**
     * The response of this PUT is not read, so callers get no status or body from it.
     */
    override suspend fun confirmClaim(
        personId: String,
        claimUid: String,
        request: ConfirmApplicationRequestDto
    ) {
        client.put {
            this.url {
                contentType(ContentType.Application.Json)
                path("qw-credit-api/v1/persons/$personId/credit-applications/$claimUid/confirm")
                setBody(request)
            }
            this.timeout {
                this.requestTimeoutMillis = timeout
            }
        }
    }

    /**
     * POST on the person's applications collection; the new application's data comes back in the
     * response DTO.
     */
    override suspend fun createClaim(
        personId: String,
        request: CreateApplicationRequestDto
    ): CreateApplicationResponseDto {
        val response = client.post() {
            this.url {
                contentType(ContentType.Application.Json)
                path("qw-credit-api/v1/persons/$personId/credit-applications")
                setBody(request)
            }
            this.timeout {
                this.requestTimeoutMillis = timeout
            }
        }

        return response.body()
    }

    override suspend fun getClaim(personId: String, claimUid: String): GetApplicationResponseDto {
        val response = client.get() {
            this.url {
                contentType(ContentType.Application.Json)
                path("qw-credit-api/v1/persons/$personId/credit-applications/$claimUid")
            }
            this.timeout {
                this.requestTimeoutMillis = timeout
            }
        }

        return response.body()
    }

    /**
     * Not tied to a person or application: the path has no personId or claimUid.
     */
    override suspend fun minimalIncome(): MinimalIncomeRulesListDto {
        val response = client.get() {
            this.url {
                contentType(ContentType.Application.Json)
                path("qw-credit-api/v1/rules/minimal-income")
            }
            this.timeout {
                this.requestTimeoutMillis = timeout
            }
        }

        return response.body()
    }

    /**
     * Same path shape and PUT as sendOtp, differing only in the last segment and the body type.
     */
    override suspend fun resendOtp(
        personId: String,
        claimUid: String,
        request: ResendApplicationOtpRequestDto
    ) {
        client.put {
            this.url {
                contentType(ContentType.Application.Json)
                path("qw-credit-api/v1/persons/$personId/credit-applications/$claimUid/resend-otp")
                setBody(request)
            }
            this.timeout {
                this.requestTimeoutMillis = timeout
            }
        }
    }

    override suspend fun sendOtp(
        personId: String,
        claimUid: String,
        request: SendApplicationOtpRequestDto
    ) {
        client.put {
            this.url {
                contentType(ContentType.Application.Json)
                path("qw-credit-api/v1/persons/$personId/credit-applications/$claimUid/send-otp")
                setBody(request)
            }
            this.timeout {
                this.requestTimeoutMillis = timeout
            }
        }
    }

    /**
     * PUT to the application's own path, the same one getClaim reads with GET.
     */
    override suspend fun updateClaim(
        personId: String,
        claimUid: String,
        request: UpdateApplicationRequestDto
    ): UpdateApplicationResponseDto {
        val response = client.put {
            this.url {
                contentType(ContentType.Application.Json)
                path("qw-credit-api/v1/persons/$personId/credit-applications/$claimUid")
                setBody(request)
            }
            this.timeout {
                this.requestTimeoutMillis = timeout
            }
        }

        // Decoded as UpdateApplicationResponseDto, unlike the other PUT calls, which return
        // nothing.
        return response.body()
    }
}
