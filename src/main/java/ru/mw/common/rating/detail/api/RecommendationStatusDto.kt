/*
 * Serializable enum holding the two recommendation statuses, OK and EXCEEDED.
 */
package ru.mw.common.rating.detail.api

import kotlinx.serialization.Serializable

@Serializable
enum class RecommendationStatusDto {
    OK,
    EXCEEDED,
}
