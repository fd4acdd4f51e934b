/*
 * The list screen the presenter renders into; closeScreen is called when no bill exists.
 */
package ru.mw.billsplit.list.view

import ru.mw.billsplit.list.state.BillSplitterListViewState
import ru.mw.mvi.MviPresenter

interface BillSplitterListView : MviPresenter.MviView<BillSplitterListViewState> {
    fun closeScreen()
}
