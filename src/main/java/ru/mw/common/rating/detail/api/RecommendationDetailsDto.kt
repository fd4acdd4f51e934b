/*
 * Serializable recommendation whose hint, title and description are all non-null strings.
 */
package ru.mw.common.rating.detail.api

import kotlinx.serialization.Serializable

@Serializable
data class RecommendationDetailsDto(
    val hint: String,
    val title: String,
    val description: String
)
