/*
 * Serializable result of submitting a rating claim: a verification status plus a title and
 * description to show the user.
 */
package ru.mw.common.rating.userRatingClaim.common.model

import kotlinx.serialization.Serializable

@Serializable
data class UserRatingSubmitResponseDto(
    val status: UserRatingVerificationResultDto,
    val title: String,
    val description: String
)
