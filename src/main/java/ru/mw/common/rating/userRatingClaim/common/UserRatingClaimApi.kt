/*
 * Declares the suspend contract for fetching the rating questionnaire and for submitting one
 * person's answers for an application. FakeUserRatingClaimApi implements it without a server.
 */
package ru.mw.common.rating.userRatingClaim.common

import kotlin.coroutines.cancellation.CancellationException
import ru.mw.common.base.error.CommonRuntimeException
import ru.mw.common.rating.userRatingClaim.common.model.UserOperationsFormSubmitRequestDto
import ru.mw.common.rating.userRatingClaim.common.model.UserRatingQuestionsResponseDto
import ru.mw.common.rating.userRatingClaim.common.model.UserRatingSubmitResponseDto

interface UserRatingClaimApi {
    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun loadQuestions(): UserRatingQuestionsResponseDto

    /**
     * Takes the person and application identifiers with the form body and returns the verification
     * status, title and description.
     */
    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun submitAnswers(
        personId: String,
        applicationId: String,
        request: UserOperationsFormSubmitRequestDto
    ): UserRatingSubmitResponseDto
}
