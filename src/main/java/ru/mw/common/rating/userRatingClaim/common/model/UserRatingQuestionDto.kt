/*
 * Serializable rating question with id, text, nullable description, an answer type and the answer
 * options it offers.
 */
package ru.mw.common.rating.userRatingClaim.common.model

import kotlinx.serialization.Serializable

@Serializable
data class UserRatingQuestionDto(
    val id: Long,
    val text: String,
    val description: String?,
    val answerType: UserRatingAnswerTypeDto,
    val answers: List<UserRatingAnswerOptionDto>
)
