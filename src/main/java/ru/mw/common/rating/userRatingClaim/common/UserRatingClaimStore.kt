/*
 * Declares a holder for the rating claim flow: it exposes the last loaded questions, the user's
 * selected answers and the last submit result, and offers suspend calls to load questions and
 * submit answers.
 */
package ru.mw.common.rating.userRatingClaim.common

import ru.mw.common.rating.userRatingClaim.common.model.UserOperationsFormSubmitRequestDto
import ru.mw.common.rating.userRatingClaim.common.model.UserRatingAnswerDto
import ru.mw.common.rating.userRatingClaim.common.model.UserRatingQuestionsResponseDto
import ru.mw.common.rating.userRatingClaim.common.model.UserRatingSubmitResponseDto

interface UserRatingClaimStore {

    val questionsResponse: UserRatingQuestionsResponseDto?
    val selectedAnswers: Set<UserRatingAnswerDto>?
    val submitResponse: UserRatingSubmitResponseDto?

    fun updateSelectedAnswers(selectedAnswers: Set<UserRatingAnswerDto>?)

    suspend fun getQuestions(): UserRatingQuestionsResponseDto

    suspend fun submit(
        applicationId: String,
        request: UserOperationsFormSubmitRequestDto,
    ): UserRatingSubmitResponseDto
}
