/*
 * Closed set of commission-calculation states that the payment screen switches on. Only Calculated
 * carries figures, and Error carries its cause.
 */
package ru.mw.pelnelin.payment.view

import java.math.BigDecimal

sealed class CommissionState {

    object Idle : CommissionState()

    object Calculating : CommissionState()

    data class Calculated(val lowerCommission: BigDecimal, val refillAmount: BigDecimal) : CommissionState()

    object InvalidAmount : CommissionState()

    object InsufficientLimit : CommissionState()

    data class Error(val throwable: Throwable) : CommissionState()

    /**
     * Prints just the subclass name, so the data-class fields of Calculated and Error never show
     * up in the string.
     */
    override fun toString() = this::class.java.simpleName
}
