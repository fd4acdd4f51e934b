package ru.mw.providerslist

import ru.mw.mvi.LoadState
import ru.mw.utils.ui.adapters.Diffable

/**
 * View state of the providers list view
 */
data class ProvidersViewState(
        val data: List<Diffable<*>>?,
        override val isLoading: Boolean,
        override val error: Throwable?): LoadState(isLoading, error)
