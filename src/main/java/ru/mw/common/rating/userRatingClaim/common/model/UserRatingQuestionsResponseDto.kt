/*
 * Serializable response that groups rating questions into lists keyed by question category.
 */
package ru.mw.common.rating.userRatingClaim.common.model

import kotlinx.serialization.Serializable

@Serializable
data class UserRatingQuestionsResponseDto(
    val questions: Map<UserRatingQuestionCategoryDto, List<UserRatingQuestionDto>>
)
