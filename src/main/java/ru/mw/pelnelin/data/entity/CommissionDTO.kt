/*
 * Bundles five MoneyDTO amounts, and each one carries its own currency code.
 */
package ru.mw.pelnelin.data.entity

data class CommissionDTO(
    val amount: MoneyDTO,
    val userAmount: MoneyDTO,
    val refillAmount: MoneyDTO,
    val upperCommission: MoneyDTO,
    val lowerCommission: MoneyDTO
)
