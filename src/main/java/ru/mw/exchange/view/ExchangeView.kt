/*
 * Declares the exchange screen's MVI view: it renders ExchangeViewState, exposes an optional
 * currency, resets and shows warnings.
 */
package ru.mw.exchange.view

import java.util.Currency

import ru.mw.exchange.presenter.ExchangeViewState
import ru.mw.mvi.MviPresenter

interface ExchangeView : MviPresenter.MviView<ExchangeViewState> {
    val currency: Currency?

    fun reset()

    fun showWarning(text: String, onClick: () -> Unit)
}
