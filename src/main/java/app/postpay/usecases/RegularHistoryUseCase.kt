/*
 * If the storage is editable, each trigger reads the first non-zero value from the storage's state
 * stream and turns it into a regular-payment action item. The state stream is converted to an
 * RxJava 2 observable first. If the storage is not editable, nothing is emitted.
 */
package app.postpay.usecases

import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable
import ru.mw.R
import ru.mw.exchange.usecase.UseCase
import ru.mw.postpay.mvi.presenter.ActionItems
import ru.mw.postpay.mvi.presenter.PostpayPresenter
import ru.mw.postpay.storage.PostpayPaymentStorage
import ru.mw.utils.AppHolder

class RegularHistoryUseCase(private val storage: PostpayPaymentStorage) : UseCase<Unit, PostpayPresenter.ViewState>() {

    override fun execute(input: Observable<Unit>): Observable<PostpayPresenter.ViewState> {
        return input.switchMap { regularHistoryAction(it) }
    }

    private fun regularHistoryAction(it: Unit): Observable<PostpayPresenter.ViewState> {
        return if (storage.isEditable) {
            RxJavaInterop
                .toV2Observable(storage.observeState())
                .filter { isNonZero(it) }
                .take(1)
                .map { toRegularItem(it) }
        } else {
            Observable.empty()
        }
    }

    private fun toRegularItem(it: Int): PostpayPresenter.ViewState.ActionViewState {
        return when (it) {
            1, 2 -> ActionItems.regularAction()
            // Only state 3 disables the item and swaps in the success title. States 1 and 2 and
            // any other non-zero value give the default item, whereas the favourite mapping also
            // disables state 2.
            3 -> ActionItems.regularAction().copy(
                title = AppHolder.getContext().getString(R.string.history_action_success_text_regular),
                enabled = false
            )
            else -> ActionItems.regularAction()
        }
    }

    private fun isNonZero(it: Int): Boolean {
        return it != 0
    }
}
