/*
 * Names a pack that groups a list of recommendations for kotlinx serialization.
 */
package ru.mw.common.rating.detail.api

import kotlinx.serialization.Serializable

@Serializable
data class RecommendationPackDto(
    val name: String,
    val recommendations: List<RecommendationDto>
)
