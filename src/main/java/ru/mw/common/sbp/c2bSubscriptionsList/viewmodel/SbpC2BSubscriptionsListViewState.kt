/*
 * Holds what the subscriptions list screen shows. Every field is nullable with a null default, so
 * a state can carry only the fields it changes, and the view model merges it into the previous
 * state.
 */
package ru.mw.common.sbp.c2bSubscriptionsList.viewmodel

import kotlinx.serialization.Serializable

import ru.mw.common.sbp.c2bSubscriptionsList.api.model.SbpC2bSubscription
import ru.mw.common.viewmodel.ActionableAlert

@Serializable
data class SbpC2BSubscriptionsListViewState(
        val isLoading: Boolean? = null,
        val screenTitle: String? = null,
        val screenSubtitle: String? = null,
        val subscriptionsList: List<SbpC2bSubscription>? = null,
        val emptyListShowData: Pair<String, String>? = null,
        val alert: ActionableAlert<SbpC2BSubscriptionsListAction>? = null,
)
