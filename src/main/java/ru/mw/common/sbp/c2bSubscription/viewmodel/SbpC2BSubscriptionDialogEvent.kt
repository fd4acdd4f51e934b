/*
 * Dialog outcomes: open the merchant at its redirect URL, retry, or dismiss.
 */
package ru.mw.common.sbp.c2bSubscription.viewmodel

sealed class SbpC2BSubscriptionDialogEvent {
    data class GoToMerchant(val redirectUrl: String) : SbpC2BSubscriptionDialogEvent()
    object Retry : SbpC2BSubscriptionDialogEvent()
    object Dismiss : SbpC2BSubscriptionDialogEvent()
}
