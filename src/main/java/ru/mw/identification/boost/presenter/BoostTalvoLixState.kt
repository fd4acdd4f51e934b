/*
 * Promo screen view state: the description texts, plus the loading flag and error it hands to
 * LoadState. PromoViewState is the only subtype, and its defaults mean loaded with no error.
 */
package ru.mw.identification.boost.presenter

import di.singleton.BoostIdentDescription
import ru.mw.mvi.LoadState

sealed class BoostTalvoLixState(
    open val description: BoostIdentDescription,
    override val isLoading: Boolean,
    override val error: Throwable?
) : LoadState(isLoading, error) {

    data class PromoViewState(
        override val description: BoostIdentDescription,
        override val isLoading: Boolean = false,
        override val error: Throwable? = null
    ) : BoostTalvoLixState(description, isLoading, error)

}
