/*
 * Holds a credit status reply as one flat record; kotlinx serialization requires only status and
 * userMessage, so payloads carrying just these two still decode.
 */
package ru.mw.common.credit.status.data.api

import kotlinx.serialization.Serializable
import ru.mw.common.credit.sign.api.CreditConditionDto

/**
 * Every optional field defaults to null, so a key missing from the JSON decodes as null.
 */
@Serializable
data class CreditStatusDtoFull(
    val status: String,
    val userMessage: String,
    val details: String? = null,
    val offerUid: String? = null,
    val tariff: PayDayLoanTariffResponseDto? = null,
    val applicationUid: String? = null,
    val contractUid: String? = null,
    val contract: ContractResponseDto? = null,
    val creditor: CreditorResponseDto? = null,
    val creditConditions: List<CreditConditionDto>? = null,
    val declineReason: DeclineReason? = null,
)
