/*
 * Serializable pair of an amount and its integer currency code.
 */
package ru.mw.common.balance.api.model

import kotlinx.serialization.Serializable

@Serializable
data class Balance(
    val amount: Double,
    val currency: Int
)
