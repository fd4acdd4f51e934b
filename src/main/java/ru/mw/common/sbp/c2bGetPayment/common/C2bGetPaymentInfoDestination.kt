/*
 * Sealed set of navigation targets: show a payment resolution result, open balance refill, or
 * exit.
 */
package ru.mw.common.sbp.c2bGetPayment.common

sealed class C2bGetPaymentInfoDestination {

    sealed class MainPayment {
        data class GoToResult(val c2bPaymentResolution: C2bPaymentResolution) : MainPayment()

        object OpenRefillBalance: MainPayment()

        object Exit : MainPayment()
    }
}
