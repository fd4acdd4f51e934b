/*
 * Question model where only id is required; every other field is nullable and defaults to null,
 * and it lacks @Serializable.
 */
package ru.mw.common.rating.userRatingClaim.common.model

data class UserRatingQuestion(
    val id: Long,
    val title: String? = null,
    val subtitle: String? = null,
    val answerType: UserRatingAnswerTypeDto? = null,
    val ratingAnswers: List<UserRatingAnswer>? = null
)
