/*
 * If the storage is subscribable, each trigger waits for the first non-zero value from the
 * storage's state stream and maps it to a favourite action item. The state stream is converted to
 * an RxJava 2 observable first. If the storage is not subscribable, nothing is emitted.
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

class FavouriteHistoryUseCase(private val storage: PostpayPaymentStorage) : UseCase<Unit, PostpayPresenter.ViewState>() {

    override fun execute(input: Observable<Unit>): Observable<PostpayPresenter.ViewState> {
        return input.switchMap { favouriteHistoryAction(it) }
    }

    private fun favouriteHistoryAction(it: Unit): Observable<PostpayPresenter.ViewState> {
        return if (storage.isSubscribable) {
            RxJavaInterop
                .toV2Observable(storage.observeState())
                .filter { isNonZero(it) }
                .take(1)
                .map { toFavouriteItem(it) }
        } else {
            Observable.empty()
        }
    }

    private fun toFavouriteItem(it: Int): PostpayPresenter.ViewState.ActionViewState {
        return when (it) {
            // States 2 and 3 give a disabled item with the success title. Any other non-zero
            // state, such as 1, keeps the default item.
            2, 3 -> ActionItems.favouriteAction().copy(
                title = AppHolder.getContext().getString(R.string.history_action_success_text_favourite),
                enabled = false
            )
            else -> ActionItems.favouriteAction()
        }
    }

    private fun isNonZero(it: Int): Boolean {
        return it != 0
    }
}
