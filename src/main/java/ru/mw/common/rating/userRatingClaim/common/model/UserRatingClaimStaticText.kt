/*
 * Serializable wrapper holding one required, non-null header string.
 */
package ru.mw.common.rating.userRatingClaim.common.model

import kotlinx.serialization.Serializable

@Serializable
data class UserRatingClaimStaticText(
    val header: String,
)
