/*
 * Serializable pairing of a question id with its answer option ids, deduplicated by the Set.
 */
package ru.mw.common.rating.userRatingClaim.common.model

import kotlinx.serialization.Serializable

@Serializable
data class UserRatingAnswerDto(
    val questionId: Long,
    val answerOptionIds: Set<Long>,
)
