/*
 * Immutable holder for a screen's display state: loading and content flags, button texts and
 * enablement, amount field label, hint and error flag, and an optional ActionableAlert typed on
 * LimitConfigurationAction.
 */
package ru.mw.common.limits.configuration

import ru.mw.common.viewmodel.ActionableAlert

/**
 * Every field is nullable and defaults to null, so instances can be built or copied with only the
 * fields needed.
 */
data class LimitConfigurationViewState(
    val isLoading: Boolean? = null,
    val showContent: Boolean? = null,
    val showDeleteButton: Boolean? = null,
    val currentLimitValue: String? = null,
    val titleText: String? = null,
    val descriptionText: String? = null,
    val aboutLimitText: String? = null,
    val setupLimitButtonText: String? = null,
    val deleteButtonText: String? = null,
    val isSetLimitButtonEnable: Boolean? = null,
    val isDeleteLimitButtonEnable: Boolean? = null,
    val isAmountFieldInError: Boolean? = null,
    val amountFieldLabel: String? = null,
    val amountFieldHint: String? = null,
    val error: ActionableAlert<LimitConfigurationAction>? = null,
)
