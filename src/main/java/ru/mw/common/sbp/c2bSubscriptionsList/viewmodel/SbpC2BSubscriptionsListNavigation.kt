/*
 * Navigation outcomes for the subscriptions list: dismissing the screen, or carrying a deletion
 * resolution.
 */
package ru.mw.common.sbp.c2bSubscriptionsList.viewmodel

sealed class SbpC2BSubscriptionsListNavigation {

    object Dismiss : SbpC2BSubscriptionsListNavigation()

    data class DeleteResult(
        val resolution: SbpC2BSubscriptionDeleteResolution
    ) : SbpC2BSubscriptionsListNavigation()
}
