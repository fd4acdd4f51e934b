/*
 * Pairs a PaymentStatusValue with a reason string that cannot be null.
 */
package ru.mw.pelnelin.data.entity

data class PaymentStatusDTO (
    val value: PaymentStatusValue,
    val reason: String
)
