/*
 * Serializable request body for starting an me2me replenishment; the amount is encoded with
 * MoneySerializer instead of default serialization.
 */
package ru.mw.common.sbp.me2meReplenishment.api

import kotlinx.serialization.Serializable
import ru.mw.common.base.apiModels.Money
import ru.mw.common.base.apiModels.MoneySerializer

@kotlinx.serialization.Serializable
data class InitMe2MeRequest(
    val refillUuid: String,
    @Serializable(with = MoneySerializer::class)
    val refillMoney: Money,
    val refillSbpMemberId: String,
)
