/*
 * Models the rating details response for kotlinx.serialization: a rating level with its title,
 * optional texts and dates, and a list of recommendation packs.
 */
package ru.mw.common.rating.detail.api

import kotlinx.serialization.Serializable

@Serializable
data class RatingDetailsResponseDto(
    val rating: RatingDto,
    val ratingTitle: String,
    val ratingDescription: String?,
    val recommendationPacks: List<RecommendationPackDto>,
    val lastDate: String?,
    val formTitle: String?,
    val formText: String?
)
