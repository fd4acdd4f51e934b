/*
 * Emits the receipt action item for each trigger when both the isChargeable and isQiwi flags are
 * true. Otherwise it emits nothing.
 */
package app.postpay.usecases

import io.reactivex.Observable
import ru.mw.exchange.usecase.UseCase
import ru.mw.postpay.mvi.presenter.ActionItems
import ru.mw.postpay.mvi.presenter.PostpayPresenter
import ru.mw.postpay.storage.PostpayPaymentStorage

class QualificationUseCase(
    private val storage: PostpayPaymentStorage,
) : UseCase<Unit, PostpayPresenter.ViewState>() {

    override fun execute(input: Observable<Unit>): Observable<PostpayPresenter.ViewState> {
        // flatMap does not cancel the inner streams of earlier triggers. This makes no difference
        // here, because each inner stream is one item or empty.
        return input.flatMap { qualificationAction(it) }
    }

    private fun qualificationAction(it: Unit): Observable<PostpayPresenter.ViewState> {
        return if (storage.isChargeable && storage.isQiwi) {
            Observable.just(ActionItems.receiptAction())
        } else {
            Observable.empty()
        }
    }
}
