/*
 * Optional content of the result screen: an icon value, title, subtitle and a button that emits a
 * ResultAction.
 */
package ru.mw.common.limits.configuration

import ru.mw.common.viewmodel.ActionableButton

data class LimitConfigurationResultViewState(
    val resultIcon: LimitConfigurationAction2? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val button: ActionableButton<ResultAction>? = null
)
