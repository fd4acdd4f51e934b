/*
 * Advice prize with a title and text, tagged ADVICE when prize variants are serialized
 * polymorphically.
 */
package ru.mw.common.fortune.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ADVICE")
data class AdvicePrizeResponseDto(
    val title: String,
    val advice: String
) : PrizeResponseDto()
