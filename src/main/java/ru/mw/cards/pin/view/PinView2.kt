/*
 * MVI view that receives PinListState and can also be told to clear the PIN.
 */
package ru.mw.cards.pin.view

import ru.mw.cards.pin.presenter.PinListState
import ru.mw.mvi.MviPresenter

interface PinView2 : MviPresenter.MviView<PinListState> {

    fun clearPin()

}
