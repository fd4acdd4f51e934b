/*
 * Serializable promo content of title, subtitle and wheel image URL; every field must be present
 * to decode.
 */
package ru.mw.common.fortune.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class ValvaTroPromoContentResponseDto(
    val title: String,
    val subtitle: String,
    val wheelImageUrl: String
)
