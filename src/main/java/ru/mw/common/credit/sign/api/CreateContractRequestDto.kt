/*
 * Serializable request pairing a command identifier with credit conditions; the refill method may
 * be omitted and defaults to null.
 */
package ru.mw.common.credit.sign.api

import kotlinx.serialization.Serializable

@Serializable
data class CreateContractRequestDto(
    val commandUid: String,
    val creditCondition: CreditConditionDto,
    val refillMethod: RefillMethod? = null,
)
