/*
 * Destinations the view model emits; the Confirm action sends Close.
 */
package ru.mw.common.sbp.c2bSubscription.viewmodel

sealed class SbpC2BSubscriptionEvent {
    object Close : SbpC2BSubscriptionEvent()
    data class GoToResult(val resolution: SbpC2BSubscriptionResolution) : SbpC2BSubscriptionEvent()
}
