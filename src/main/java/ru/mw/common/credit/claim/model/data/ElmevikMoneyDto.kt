/*
 * Serializable amount-and-currency pair whose currency code is kept as text.
 */
package ru.mw.common.credit.claim.model.data

import kotlinx.serialization.Serializable

@Serializable
data class ElmevikMoneyDto(
    val amount: Double,
    val currency: String
)
