/*
 * A data class that holds the history item plus the loading and error values it passes to
 * LoadState.
 */
package ru.mw.history.view.refund

import app.history.item.SimpleHistoryItem
import ru.mw.mvi.LoadState

data class HistoryRefundViewState(
    val historyItem: SimpleHistoryItem,
    override val isLoading: Boolean,
    override val error: Throwable? = null
) : LoadState(isLoading, error)
