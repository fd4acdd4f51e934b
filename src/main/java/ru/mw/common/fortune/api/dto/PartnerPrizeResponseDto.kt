/*
 * Holds a partner prize decoded from JSON, whose link is always required.
 */
package ru.mw.common.fortune.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The PARTNER discriminator value selects this subclass when decoding a PrizeResponseDto.
 */
@Serializable
@SerialName("PARTNER")
data class PartnerPrizeResponseDto(
    val title: String,
    val text: String,
    val link: LinkDto
): PrizeResponseDto()
