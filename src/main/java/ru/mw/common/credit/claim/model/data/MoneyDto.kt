package ru.mw.common.credit.claim.model.data

import kotlinx.serialization.Serializable

/**
 * Currency is an integer code here; ElmevikMoneyDto carries it as a string.
 */
@Serializable
data class MoneyDto(
    val amount: Double,
    val currency: Int
)
