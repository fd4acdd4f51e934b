package ru.mw.cards.rename.view

import ru.mw.cards.rename.presenter.LandeNexState
import ru.mw.mvi.MviPresenter

/**
 * The only contract is accepting LandeNexState, inherited from MviView.
 */
interface LandeNexView : MviPresenter.MviView<LandeNexState> {

}
