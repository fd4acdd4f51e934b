package ru.mw.pelnelin.data.entity

/**
 * The body of the commission request (PelneLinPaymentApi.calculateCommission): the amount to be
 * paid, in the same form as [InitiatePaymentRequestDTO].
 */
data class CalculateCommissionDTO(
    val amount: MoneyDTO
)
