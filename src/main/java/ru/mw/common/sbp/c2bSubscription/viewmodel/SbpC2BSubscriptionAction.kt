/*
 * Declares the three actions the subscription view model maps, by class, to use cases.
 */
package ru.mw.common.sbp.c2bSubscription.viewmodel

//region Actions
sealed class SbpC2BSubscriptionAction {
    object Load : SbpC2BSubscriptionAction()
    object Confirm : SbpC2BSubscriptionAction()
    object ShowAlert : SbpC2BSubscriptionAction()
}
//endregion
