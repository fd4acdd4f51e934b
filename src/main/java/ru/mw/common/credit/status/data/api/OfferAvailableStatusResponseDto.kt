package ru.mw.common.credit.status.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This serial name is the polymorphic type tag for this subclass; keep it equal to status below.
 */
@Serializable
@SerialName("OFFER_AVAILABLE")
data class OfferAvailableStatusResponseDto(
    override val userMessage: String,
    override val details: String?,
    val offerUid: String?,
    val tariff: TariffResponseDto
) : CreditStatusResponseDto() {
    // Kept out of the constructor, so it takes no part in equals, hashCode, toString or copy
    override val status: String = "OFFER_AVAILABLE"
}
