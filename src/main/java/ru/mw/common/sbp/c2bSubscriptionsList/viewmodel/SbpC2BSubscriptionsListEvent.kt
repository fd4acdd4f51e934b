/*
 * Declares the subscriptions list event type, whose only case is Idle.
 */
package ru.mw.common.sbp.c2bSubscriptionsList.viewmodel

sealed class SbpC2BSubscriptionsListEvent {
    object Idle: SbpC2BSubscriptionsListEvent()
}
