/*
 * Sets the contract between the refund fragment and its MVI presenter: the view receives states,
 * supplies the history item and is told when the refund ends.
 */
package ru.mw.history.view.refund

import app.history.item.SimpleHistoryItem
import app.single.EventSource
import io.reactivex.Observable
import ru.mw.mvi.MviPresenter

interface HistoryRefundView : MviPresenter.MviView<HistoryRefundViewState> {
    val historyItem: SimpleHistoryItem

    fun goToResultDialog(refundResult: Boolean, error: Throwable? = null)

    /**
     * Emits a single Unit and completes, giving one starting event.
     */
    class InitialEventProvider : EventSource<Unit> {
        override fun events(): Observable<Unit> {
            return Observable.just(Unit)
        }
    }
}
