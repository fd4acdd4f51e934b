/*
 * Serializable request that carries an amount encoded through MoneySerializer, plus a payment
 * method and a success URL, both of which may be null.
 */
package ru.mw.common.credit.info.api

import kotlinx.serialization.Serializable
import ru.mw.common.base.apiModels.Money
import ru.mw.common.base.apiModels.MoneySerializer

@Serializable
data class RepaymentFormUrlRequestDto(
    @Serializable(with = MoneySerializer::class)
    val amount: Money,
    val paymentMethod: PaymentMethod?,
    val successUrl: String?
)
