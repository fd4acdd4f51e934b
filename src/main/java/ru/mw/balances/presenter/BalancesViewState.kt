/*
 * A single immutable screen state. Data class equality lets the presenter drop repeated states,
 * and null data means the current list is kept.
 */
package ru.mw.balances.presenter

import ru.mw.mvi.LoadState
import ru.mw.utils.ui.adapters.Diffable

data class BalancesViewState(
        val data: List<Diffable<*>>?,
        override val isLoading: Boolean,
        override val error: Throwable?
) : LoadState(isLoading, error)
