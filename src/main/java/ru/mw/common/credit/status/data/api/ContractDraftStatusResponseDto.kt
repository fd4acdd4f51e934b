package ru.mw.common.credit.status.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Unlike a closed status, a draft must carry contract and creditor; decoding fails if either is
 * missing or null.
 */
@Serializable
@SerialName("CONTRACT_DRAFT")
internal data class ContractDraftStatusResponseDto(
    override val userMessage: String,
    override val details: String?,
    val contractUid: String?,
    val contract: ContractResponseDto,
    val creditor: CreditorResponseDto,
) : CreditStatusResponseDto() {
    // Kept out of the constructor so it takes no part in equals, hashCode, toString or copy
    override val status: String = "CONTRACT_DRAFT"
}
