/*
 * Serializable credit status for an active contract with a payment due today, carrying the
 * contract and creditor data beside the user message and details.
 */
package ru.mw.common.credit.status.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("CONTRACT_ACTIVE_PAYMENT_TODAY")
data class ContractActivePaymentTodayStatusResponseDto(
        override val userMessage: String,
        override val details: String?,
        val contractUid: String?,
        val contract: ContractResponseDto,
        val creditor: CreditorResponseDto
) : CreditStatusResponseDto() {
    override val status: String = "CONTRACT_ACTIVE_PAYMENT_TODAY"
}
