package ru.mw.billsplit.list

import ru.mw.billsplit.list.model.BillSplitterModel
import ru.mw.billsplit.list.state.BillSplitterListViewState
import ru.mw.billsplit.list.view.BillSplitterListView
import ru.mw.mvi.MviPresenter

/** Shows the bill the scanner created; with none (the scope was dropped), the screen closes. */
class BillSplitterListPresenter(private val model: BillSplitterModel) : MviPresenter<BillSplitterListView, BillSplitterListViewState>() {

    override fun initialState() = model.bill?.let { BillSplitterListViewState(it) }

    override fun onFirstViewBound() {
        if (model.bill == null) mView?.closeScreen()
    }
}
