/*
 * Wraps a set of answer DTOs into one kotlinx-serializable request body.
 */
package ru.mw.common.rating.userRatingClaim.common.model

import kotlinx.serialization.Serializable

@Serializable
data class UserOperationsFormSubmitRequestDto(
    val answers: Set<UserRatingAnswerDto>,
)
