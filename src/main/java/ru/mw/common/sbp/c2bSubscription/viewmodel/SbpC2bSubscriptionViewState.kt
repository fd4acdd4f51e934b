/*
 * Holds the screen state as all-nullable fields, so a state built with only isLoading or error
 * leaves the other fields null.
 */
package ru.mw.common.sbp.c2bSubscription.viewmodel

import ru.mw.common.viewmodel.ActionableAlert

data class SbpC2bSubscriptionViewState(
    val isLoading: Boolean? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val merchantTitle: String? = null,
    val merchantSubtitle: String? = null,
    val error: ActionableAlert<SbpC2BSubscriptionAction>? = null,
)
