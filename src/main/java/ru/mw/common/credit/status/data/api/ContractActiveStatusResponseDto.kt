/*
 * Serializable credit status for an active contract, with the same fields as the payment-today
 * variant and told apart from it by its serial name and status string.
 */
package ru.mw.common.credit.status.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("CONTRACT_ACTIVE")
data class ContractActiveStatusResponseDto(
        override val userMessage: String,
        override val details: String?,
        val contractUid: String?,
        val contract: ContractResponseDto,
        val creditor: CreditorResponseDto
) : CreditStatusResponseDto() {
    override val status: String = "CONTRACT_ACTIVE"
}
