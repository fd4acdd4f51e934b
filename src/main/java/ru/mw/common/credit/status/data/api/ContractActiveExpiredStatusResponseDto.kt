/*
 * Credit-status response decoded as the CONTRACT_ACTIVE_EXPIRED subtype; details and contractUid
 * may be null, but contract and creditor objects must be present.
 */
package ru.mw.common.credit.status.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("CONTRACT_ACTIVE_EXPIRED")
data class ContractActiveExpiredStatusResponseDto(
    override val userMessage: String,
    override val details: String?,
    val contractUid: String?,
    val contract: ContractResponseDto,
    val creditor: CreditorResponseDto
) : CreditStatusResponseDto() {
    /**
     * Fixed to the same value as the serial name.
     */
    override val status: String = "CONTRACT_ACTIVE_EXPIRED"
}
