/*
 * Holds a result screen's status, title, subtitle and optional retry and close buttons whose
 * actions are navigation targets; every field defaults to null, so any of them can be left out.
 */
package ru.mw.common.sbp.c2bSubscription.viewmodel

import ru.mw.common.base.ResultType
import ru.mw.common.viewmodel.ActionableButton

data class SbpC2BSubscriptionFinalViewState constructor(
        val status: ResultType? = null,
        val title: String? = null,
        val subtitle: String? = null,
        val retryButton: ActionableButton<SbpC2BSubscriptionNavigation>? = null,
        val closeButton: ActionableButton<SbpC2BSubscriptionNavigation>? = null
)
