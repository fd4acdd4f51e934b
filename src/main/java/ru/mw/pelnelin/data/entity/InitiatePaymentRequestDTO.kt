/*
 * Wraps one MoneyDTO amount, which is this request's only field.
 */
package ru.mw.pelnelin.data.entity

data class InitiatePaymentRequestDTO(
    val amount: MoneyDTO
)
