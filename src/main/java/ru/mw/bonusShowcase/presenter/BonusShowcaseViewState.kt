/*
 * View state for the showcase screen: an optional category state, a list of diffable rows, and
 * loading and error values that are also passed to LoadState.
 */
package ru.mw.bonusShowcase.presenter

import ru.mw.mvi.LoadState
import ru.mw.utils.ui.adapters.Diffable

data class BonusShowcaseViewState(val categoryViewState : BonusCategoryViewState? = null,
                                  val data : List<Diffable<*>> = emptyList(),
                                  override val isLoading : Boolean = false,
                                  override val error : Throwable? = null) :
        LoadState(isLoading, error)
