/*
 * Serializable answer option; only description and blocking may be null, and blocking defaults to
 * null when omitted.
 */
package ru.mw.common.rating.userRatingClaim.common.model

import kotlinx.serialization.Serializable

@Serializable
data class UserRatingAnswerOptionDto(
    val id: Long,
    val text: String,
    val description: String?,
    val blocking: Boolean? = null
)
