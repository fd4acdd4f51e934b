/*
 * Holds the replenish list items and passes the loading and error state on to LoadState.
 */
package app.replenish.model

import ru.mw.mvi.LoadState
import ru.mw.utils.ui.adapters.Diffable

data class ReplenishViewState constructor(
        val items: List<Diffable<*>>?,
        override val isLoading: Boolean,
        override val error: Throwable?
) : LoadState(isLoading, error)
