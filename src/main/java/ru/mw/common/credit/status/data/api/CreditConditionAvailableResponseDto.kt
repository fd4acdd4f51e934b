/*
 * A serializable credit-status response carrying a user message, optional details and the list of
 * available credit conditions.
 */
package ru.mw.common.credit.status.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.mw.common.credit.sign.api.CreditConditionDto

@Serializable
@SerialName("CREDIT_CONDITION_AVAILABLE")
data class CreditConditionAvailableResponseDto(
    override val userMessage: String,
    override val details: String?,
    val creditConditions: List<CreditConditionDto>
) : CreditStatusResponseDto() {
    override val status: String = "CREDIT_CONDITION_AVAILABLE"
}
