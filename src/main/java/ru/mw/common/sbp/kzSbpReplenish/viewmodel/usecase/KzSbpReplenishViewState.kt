/*
 * Describes one immutable snapshot of the replenish screen's display: a loading flag, button
 * enablement, texts, an amount field, two buttons and an alert.
 */
package ru.mw.common.sbp.kzSbpReplenish.viewmodel.usecase

import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.ActionableButton

/**
 * All nine properties are nullable and default to null, so a state can name only the fields it
 * sets, and copy() yields updated snapshots; the buttons and alert carry KzSbpReplenishAction
 * values.
 */
data class KzSbpReplenishViewState(
        val isLoading: Boolean? = null,
        val isButtonEnabled: Boolean? = null,
        val title: String? = null,
        val subtitle: String? = null,
        val amountField: KzSbpReplenishAmountField? = null,
        val textInfo: String? = null,
        val closeButton: ActionableButton<KzSbpReplenishAction>? = null,
        val replenishButton: ActionableButton<KzSbpReplenishAction>? = null,
        val alert: ActionableAlert<KzSbpReplenishAction>? = null
)
