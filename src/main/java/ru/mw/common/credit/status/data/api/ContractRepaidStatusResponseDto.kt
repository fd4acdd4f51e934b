/*
 * Describes the repaid-contract credit status as a serializable subtype of
 * CreditStatusResponseDto, selected by the discriminator value CONTRACT_REPAID and carrying
 * contract and creditor data.
 */
package ru.mw.common.credit.status.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Реализация [CreditStatusResponseDto] для статуса CONTRACT_REPAID
 */
@Serializable
@SerialName("CONTRACT_REPAID")
data class ContractRepaidStatusResponseDto(
        override val userMessage:String,
        override val details: String?,
        val contractUid:String?,
        val contract: ContractResponseDto,
        val creditor: CreditorResponseDto
) : CreditStatusResponseDto() {
        /**
         * Declared in the body rather than the constructor, so callers cannot set it and
         * data-class equals, hashCode and copy ignore it.
         */
        override val status: String="CONTRACT_REPAID"
}
