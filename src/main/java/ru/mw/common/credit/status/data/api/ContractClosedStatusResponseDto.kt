package ru.mw.common.credit.status.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is the discriminator value that selects this class; contract and contractUid may
 * both be absent.
 */
@Serializable
@SerialName("CONTRACT_CLOSED")
internal data class ContractClosedStatusResponseDto(
    override val userMessage: String,
    override val details: String?,
    val contractUid: String?,
    val contract: ContractResponseDto?,
) : CreditStatusResponseDto() {
    // Kept out of the constructor so it takes no part in equals, hashCode, toString or copy
    override val status: String = "CONTRACT_CLOSED"
}
