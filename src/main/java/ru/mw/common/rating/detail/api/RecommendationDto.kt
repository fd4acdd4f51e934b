/*
 * Models one recommendation: a name and status, with nullable details and optional status details,
 * for kotlinx serialization.
 */
package ru.mw.common.rating.detail.api

import kotlinx.serialization.Serializable

@Serializable
data class RecommendationDto(
    val name: String,
    val status: RecommendationStatusDto,
    val details: RecommendationDetailsDto?,
    val statusDetails: RecommendationStatusDetailsDto? = null,
)
