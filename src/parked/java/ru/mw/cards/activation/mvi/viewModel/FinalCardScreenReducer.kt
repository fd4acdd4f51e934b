/*
 * Combines each state the view model emits with the one already held, so a handler can send only
 * the fields it changes.
 */
package ru.mw.cards.activation.mvi.viewModel

import ru.mw.common.viewmodel.ViewStateReducer

internal object FinalCardScreenReducer : ViewStateReducer<FinalCardScreenState> {

    // Fields missing in the new state keep their previous values.
    override fun reduce(
        prev: FinalCardScreenState,
        next: FinalCardScreenState
    ): FinalCardScreenState {
        // Example: prev has showBanner true and title A, next has showBanner null and title B; the
        // result has showBanner true and title B. A field, once set, can never be cleared back to
        // null.
        return FinalCardScreenState(
            showBanner = next.showBanner ?: prev.showBanner,
            title = next.title ?: prev.title,
            subtitle = next.subtitle ?: prev.subtitle,
            bannerTitle = next.bannerTitle ?: prev.bannerTitle,
            bannerSubtitle = next.bannerSubtitle ?: prev.bannerSubtitle,
            buttonClose = next.buttonClose ?: prev.buttonClose
        )
    }
}
