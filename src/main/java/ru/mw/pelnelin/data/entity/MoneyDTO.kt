/*
 * Pairs an exact BigDecimal value with an integer currency code.
 */
package ru.mw.pelnelin.data.entity

import java.math.BigDecimal

data class MoneyDTO(
    val value: BigDecimal,
    val currency: Int
)
