package ru.mw.common.credit.sign.api

import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.readBytes
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.path

import ru.mw.common.credit.sign.issuingType.data.SignSbpBank
import ru.mw.common.network.ClientProvider

class SignContractApiProd(
    clientProvider: ClientProvider
) : SignContractApi {

    /**
     * One client is created per instance and reused for every request below.
     */
    private val client = clientProvider.createClient()
    /**
     * One timeout in milliseconds (5 seconds) is shared by every call. It covers the whole request
     * and takes effect only if the client has Ktor's HttpTimeout plugin installed.
     */
    private val timeout: Long = 5_000

    /**
     * Запрос на получение информации о списке действующих кредитных условий
     * [get] /v1/persons/{personId}/credit-condition/active
     */
    override suspend fun getActiveCreditConditions(
        personId: Long
    ): List<CreditConditionDto> {
        // Each path is relative to "qw-credit-api/". personId and contractUid are inserted into it
        // as given.
        val requestBuilder: HttpRequestBuilder.() -> Unit = {
            url { path("qw-credit-api/v1/persons/$personId/credit-condition/active") }
            contentType(ContentType.Application.Json)
            timeout { requestTimeoutMillis = timeout }
            method = HttpMethod.Get
        }

        // The type that body() decodes into is inferred from the return type,
        // List<CreditConditionDto>.
        return client.request(requestBuilder)
            .body()
    }

    /**
     * Запрос на отправку OTP на телефон подписанта
     * [put] /v1/persons/{personId}/credit-contracts/{uid}/send-otp
     */
    override suspend fun sendOtp(
        personId: Long,
        contractUid: String,
        request: SendContractOtpRequestDto
    ) {
        val requestBuilder: HttpRequestBuilder.() -> Unit = {
            url { path("qw-credit-api/v1/persons/$personId/credit-contracts/$contractUid/send-otp") }
            contentType(ContentType.Application.Json)
            setBody(request)
            timeout { requestTimeoutMillis = timeout }
            method = HttpMethod.Put
        }

        // The response is not read and nothing is returned. The call is made only for its effect
        // on the server.
        client.request(requestBuilder)
    }

    /**
     * Запрос на переотправку
     * [put] /v1/persons/{personId}/credit-contracts/{uid}/resend-otp
     */
    override suspend fun resendOtp(
        personId: Long,
        contractUid: String,
        request: ResendContractOtpRequestDto
    ) {
        val requestBuilder: HttpRequestBuilder.() -> Unit = {
            url { path("qw-credit-api/v1/persons/$personId/credit-contracts/$contractUid/resend-otp") }
            contentType(ContentType.Application.Json)
            setBody(request)
            timeout { requestTimeoutMillis = timeout }
            method = HttpMethod.Put
        }

        client.request(requestBuilder)
    }

    /**
     * Запрос на подтверждение договора
     * [put] /v1/persons/{personId}/credit-contracts/{uid}/confirm
     */
    override suspend fun confirmContract(
        personId: Long,
        contractUid: String,
        request: ConfirmContractRequestDto
    ) {
        val requestBuilder: HttpRequestBuilder.() -> Unit = {
            url { path("qw-credit-api/v1/persons/$personId/credit-contracts/$contractUid/confirm") }
            contentType(ContentType.Application.Json)
            setBody(request)
            timeout { requestTimeoutMillis = timeout }
            method = HttpMethod.Put
        }

        client.request(requestBuilder)
    }

    /**
     * Запрос на генерацию договора
     * [put] /v1/persons/{personId}/credit-contracts
     */
    override suspend fun createContract(
        personId: Long,
        request: CreateContractRequestDto
    ): CreateContractResponseDto {
        val requestBuilder: HttpRequestBuilder.() -> Unit = {
            url { path("qw-credit-api/v1/persons/$personId/credit-contracts") }
            contentType(ContentType.Application.Json)
            setBody(request)
            timeout { requestTimeoutMillis = timeout }
            method = HttpMethod.Put
        }

        // Unlike the other write calls, contract creation returns a decoded
        // CreateContractResponseDto.
        return client.request(requestBuilder)
            .body()
    }

    /**
     * Запрос на получение договора
     * [get] /v1/persons/{personId}/credit-contracts/{uid}/agreement
     */
    override suspend fun getContractPdf(
        personId: Long,
        contractUid: String
    ): ByteArray {
        val requestBuilder: HttpRequestBuilder.() -> Unit = {
            url { path("qw-credit-api/v1/persons/$personId/credit-contracts/$contractUid/agreement") }
            contentType(ContentType.Application.Json)
            timeout { requestTimeoutMillis = timeout }
            method = HttpMethod.Get
        }

        // The agreement comes back as raw bytes and is not deserialized. The JSON content type set
        // above only describes the request.
        return client.request(requestBuilder)
            .readBytes()
    }

    /**
     * Запрос на получение участников СБП
     * [get] /v1/sbp/members
     */
    override suspend fun getSbpMembers(): List<SignSbpBank> {

        val requestBuilder: HttpRequestBuilder.() -> Unit = {
            url { path("qw-credit-api/v1/sbp/members") }
            contentType(ContentType.Application.Json)
            timeout { requestTimeoutMillis = timeout }
            method = HttpMethod.Get
        }

        // The type that body() decodes into is inferred from the return type, List<SignSbpBank>.
        return client.request(requestBuilder)
            .body()
    }
}
