/*
 * Serializable verification outcome of a submitted rating claim, either accepted or restricted.
 */
package ru.mw.common.rating.userRatingClaim.common.model

import kotlinx.serialization.Serializable

@Serializable
enum class UserRatingVerificationResultDto {
    OK,
    RESTRICTION
}
