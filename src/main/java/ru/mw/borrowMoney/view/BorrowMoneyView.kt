/*
 * Contract the fragment implements: it receives state through accept, plus the presenter's two
 * effect calls.
 */
package ru.mw.borrowMoney.view

import ru.mw.borrowMoney.presenter.BorrowMoneyPresenter.BorrowMoneyViewState
import ru.mw.mvi.MviPresenter

interface BorrowMoneyView : MviPresenter.MviView<BorrowMoneyViewState> {
    fun showDescriptionModal()
    fun openUrl(url: String)
}
