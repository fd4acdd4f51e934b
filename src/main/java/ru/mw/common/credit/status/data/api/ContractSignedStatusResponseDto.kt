/*
 * Describes the signed-contract credit status as a serializable subtype of
 * CreditStatusResponseDto, selected by the discriminator value CONTRACT_SIGNED and carrying
 * contract and creditor data.
 */
package ru.mw.common.credit.status.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Реализация [CreditStatusResponseDto] для статуса CONTRACT_SIGNED
 */
@Serializable
@SerialName("CONTRACT_SIGNED")
data class ContractSignedStatusResponseDto(
        override val userMessage: String,
        override val details: String?,
        val contractUid: String?,
        val contract: ContractResponseDto,
        val creditor: CreditorResponseDto
) : CreditStatusResponseDto() {
        /**
         * Repeats the SerialName value; as a body property it stays out of the constructor, so
         * data-class equals, hashCode and copy leave it out.
         */
        override val status: String = "CONTRACT_SIGNED"
}
