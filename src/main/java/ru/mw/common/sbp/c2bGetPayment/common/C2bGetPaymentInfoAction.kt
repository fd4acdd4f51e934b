/*
 * Sealed set of events a payment screen can emit; a when over MainPayment must cover all five
 * cases.
 */
package ru.mw.common.sbp.c2bGetPayment.common

sealed class C2bGetPaymentInfoAction {

    sealed class MainPayment : C2bGetPaymentInfoAction() {
        object Load : MainPayment()
        data class ClickConfirm(val userAcceptSubscription: Boolean) : MainPayment()
        /**
         * The amount arrives as raw text and may be null.
         */
        data class AmountEntered(val amount: String?): MainPayment()
        object ClickCross : MainPayment()
        object ClickOnRefillBalance : MainPayment()
    }
}
