/*
 * Wraps the single text string of a recommendation's status details.
 */
package ru.mw.common.rating.detail.api

import kotlinx.serialization.Serializable

@Serializable
data class RecommendationStatusDetailsDto(val text: String)
