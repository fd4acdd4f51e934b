/*
 * Holds a promo-code prize: a title, a text, the code itself and an optional link.
 */
package ru.mw.common.fortune.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The PROMO_CODE discriminator value selects this subclass, and the link may be null.
 */
@Serializable
@SerialName("PROMO_CODE")
data class PromoCodePrizeResponseDto(
    val title: String,
    val text: String,
    val promoCode: String,
    val link: LinkDto?
): PrizeResponseDto()
