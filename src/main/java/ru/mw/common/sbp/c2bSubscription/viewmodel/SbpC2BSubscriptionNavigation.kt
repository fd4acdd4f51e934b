/*
 * Targets for result buttons: open the merchant by redirect URL, go back, or close.
 */
package ru.mw.common.sbp.c2bSubscription.viewmodel

sealed class SbpC2BSubscriptionNavigation {
    data class GoToMerchant(val redirectUrl: String) : SbpC2BSubscriptionNavigation()
    object Back: SbpC2BSubscriptionNavigation()
    object Close: SbpC2BSubscriptionNavigation()
}
