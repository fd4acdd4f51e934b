/*
 * Holds the result screen's icon, title, subtitle and close button, all nullable and null by
 * default, so partial states can be merged.
 */
package ru.mw.common.sbp.c2bSubscriptionsList.viewmodel

import kotlinx.serialization.Serializable
import ru.mw.common.base.ResultType
import ru.mw.common.viewmodel.ActionableButton

@Serializable
data class SbpC2BSubscriptionDeleteResultViewState(
    val resultIcon: ResultType? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val closeButton: ActionableButton<SbpC2BSubscriptionDeleteResultAction>? = null,
)
