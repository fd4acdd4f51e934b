/*
 * Holds two flags for a c2b subscription, both false unless given.
 */
package ru.mw.common.transaction.api.model

data class C2bSubscriptionInfo(
        val c2bSubscriptionExtrasExist: Boolean = false,
        val c2bSubscriptionSucceed: Boolean = false
)
