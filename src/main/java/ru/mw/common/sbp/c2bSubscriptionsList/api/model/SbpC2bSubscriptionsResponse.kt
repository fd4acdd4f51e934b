/*
 * Serializable wrapper whose subscriptions property holds a list of SbpC2bSubscription records.
 */
package ru.mw.common.sbp.c2bSubscriptionsList.api.model

import kotlinx.serialization.Serializable

@Serializable
data class SbpC2bSubscriptionsResponse(val subscriptions: List<SbpC2bSubscription>)
