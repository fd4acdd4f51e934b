/*
 * Decodes the OFFER_NOT_AVAILABLE credit status, holding a user message and nullable details.
 */
package ru.mw.common.credit.status.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("OFFER_NOT_AVAILABLE")
data class OfferNotAvailableStatusResponseDto(
    override val userMessage: String,
    override val details: String?,
) : CreditStatusResponseDto() {

    override val status: String = "OFFER_NOT_AVAILABLE"
}
