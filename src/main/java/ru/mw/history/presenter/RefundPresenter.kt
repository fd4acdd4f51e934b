/*
 * Drives the refund screen as an MVI stream: an initial state is built from the view's history
 * item, and each refund click requests a refund through RefundModel, bridging its RxJava 1
 * observable to RxJava 2. A request first emits a loading state, then a final state carrying any
 * error, and opens the result dialog with the outcome. Both streams are merged into the
 * presenter's state output.
 */
package ru.mw.history.presenter

import app.history.item.SimpleHistoryItem
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.mw.history.model.RefundModel
import ru.mw.history.view.refund.HistoryRefundView
import ru.mw.history.view.refund.HistoryRefundViewState
import ru.mw.mvi.MviPresenter
import scope.PresenterScope

@PresenterScope
class RefundPresenter @Inject constructor() : MviPresenter<HistoryRefundView, HistoryRefundViewState>() {

    @Inject
    lateinit var refundModel: RefundModel

    private var isLoading = false

    override fun getMviView() : MviPresenter.MviView<HistoryRefundViewState> {
        return mView
    }

    override fun bindActions() {
        // historyItem is read from the view when bindActions runs, so the view must already be
        // attached.
        val openScreenAction =
                Observable.just(historyItem)
                        .map { HistoryRefundViewState(it, isLoading = false, error = null) }
                        .observeOn(AndroidSchedulers.mainThread())

        val refundRequestAction =
                bindAction(HistoryRefundView.InitialEventProvider::class.java)
                        .switchMap {
                            RxJavaInterop.toV2Observable(refundModel.requestRefund(historyItem.txnId.toLong()))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .map {
                                mView.goToResultDialog(true)
                                HistoryRefundViewState(historyItem, isLoading = false, error = null)
                            }
                            .onErrorReturn { throwable ->
                                mView.goToResultDialog(false, throwable) // Display error
                                HistoryRefundViewState(historyItem, isLoading = false, error = throwable)
                            }
                            .startWith(HistoryRefundViewState(historyItem, isLoading = true, error = null)) // Toggle loading screens
                        }
                        .observeOn(AndroidSchedulers.mainThread())

        mergeActions(Observable.merge(openScreenAction, refundRequestAction))
    }

    /**
     * Dispatches the event that bindAction listens for in refundRequestAction.
     */
    fun onRefundClicked() {
        isLoading = true
        dispatch(HistoryRefundView.InitialEventProvider())
    }

    private val historyItem : SimpleHistoryItem
        get() = mView.historyItem
}
