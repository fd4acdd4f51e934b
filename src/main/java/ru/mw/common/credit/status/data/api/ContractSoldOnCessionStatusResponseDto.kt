/*
 * Credit status variant for a contract sold on cession, carrying an optional contract uid.
 */
package ru.mw.common.credit.status.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("CONTRACT_SOLD_ON_CESSION")
data class ContractSoldOnCessionStatusResponseDto(
    override val userMessage: String,
    override val details: String?,
    val contractUid: String?,
) : CreditStatusResponseDto() {

    override val status: String = "CONTRACT_SOLD_ON_CESSION"
}
