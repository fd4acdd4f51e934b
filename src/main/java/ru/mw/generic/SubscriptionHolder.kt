package ru.mw.generic

/**
 * Contract for adding subscriptions of type T and disposing them.
 */
interface SubscriptionHolder<T> {
    fun addSubscription(subscription: T)
    fun dispose()
}
