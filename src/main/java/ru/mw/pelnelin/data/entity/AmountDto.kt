/*
 * Pairs an integer currency code with an amount stored as a Double.
 */
package ru.mw.pelnelin.data.entity

data class AmountDto (
    val currency: Int,
    val value: Double

)
