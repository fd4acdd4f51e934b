/*
 * Credit status variant for a terminated contract, with the same fields as the cession variant.
 */
package ru.mw.common.credit.status.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("CONTRACT_TERMINATED")
data class ContractTerminatedStatusResponseDto(
    override val userMessage: String,
    override val details: String?,
    val contractUid: String?,
) : CreditStatusResponseDto() {

    override val status: String = "CONTRACT_TERMINATED"
}
