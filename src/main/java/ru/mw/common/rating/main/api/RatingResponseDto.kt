/*
 * Decoded reply for one person: rating level, its name, two flags.
 */
package ru.mw.common.rating.main.api

import kotlinx.serialization.Serializable

@Serializable
data class RatingResponseDto(
    val rating: Rating,
    val ratingName: String,
    val attentionRequired: Boolean,
    val operationsBlocked: Boolean
)
