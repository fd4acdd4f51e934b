/*
 * Describes one payment with two string identifiers, three status objects, optional creation and
 * update times kept as strings, and five MoneyDTO amounts named as in CommissionDTO.
 */
package ru.mw.pelnelin.data.entity

data class PaymentDTO(
    val paymentUid: String,
    val posUid: String,
    val status: PaymentStatusDTO,
    val refillStatus: RefillStatusDTO,
    val createdAt: String?,
    val updatedAt: String?,
    val reverseStatus: ReverseStatusDTO,
    val amount: MoneyDTO,
    val userAmount: MoneyDTO,
    val refillAmount: MoneyDTO,
    val upperCommission: MoneyDTO,
    val lowerCommission: MoneyDTO
)
