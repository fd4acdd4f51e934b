/*
 * Implements the rating claim API over a single Ktor client created from the provider when the
 * class is constructed. One call fetches the verification questions with GET, and the other sends
 * a person's answers for an application with PUT. Both declare JSON content, cap each request at
 * 30 seconds, and deserialize the response body into the declared DTO type.
 */
package ru.mw.common.rating.userRatingClaim.common

import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.get
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.encodedPath

import ru.mw.common.network.ClientProvider
import ru.mw.common.rating.userRatingClaim.common.model.UserOperationsFormSubmitRequestDto
import ru.mw.common.rating.userRatingClaim.common.model.UserRatingQuestionsResponseDto
import ru.mw.common.rating.userRatingClaim.common.model.UserRatingSubmitResponseDto

internal class UserRatingClaimApiProd(clientProvider: ClientProvider): UserRatingClaimApi {

    private val client = clientProvider.createClient()
    private val requestTimeout = 30_000L

    override suspend fun loadQuestions(): UserRatingQuestionsResponseDto = client.get {
        contentType(ContentType.Application.Json)
        url { encodedPath = "qw-user-rating/v1/verification-questions" }
        timeout { requestTimeoutMillis = requestTimeout }
    }.body()

    override suspend fun submitAnswers(
        personId: String,
        applicationId: String,
        request: UserOperationsFormSubmitRequestDto,
    ): UserRatingSubmitResponseDto = client.put {
        contentType(ContentType.Application.Json)
        url {
            encodedPath = "qw-user-rating/v1/persons/$personId/verification-applications/$applicationId"
            // Although it sits inside the url block, this resolves to the outer request builder,
            // so it still sets the PUT body.
            setBody(request)
        }
        timeout { requestTimeoutMillis = requestTimeout }
    }.body()

}
