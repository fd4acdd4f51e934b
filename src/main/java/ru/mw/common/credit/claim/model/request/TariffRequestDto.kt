/*
 * Serializable request pairing a product string with a nullable loan amount, whose Money value
 * goes through MoneySerializer.
 */
package ru.mw.common.credit.claim.model.request

import kotlinx.serialization.Serializable
import ru.mw.common.base.apiModels.Money
import ru.mw.common.base.apiModels.MoneySerializer

@Serializable
data class TariffRequestDto(
    val product: String,
    @Serializable(with = MoneySerializer::class)
    val loanAmount: Money?
    )
