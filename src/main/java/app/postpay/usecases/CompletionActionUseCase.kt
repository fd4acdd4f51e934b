/*
 * On each trigger, emits the gift card action item if the stored payment details have a title.
 * Otherwise it emits nothing.
 */
package app.postpay.usecases

import io.reactivex.Observable
import ru.mw.exchange.usecase.UseCase
import ru.mw.postpay.mvi.presenter.ActionItems
import ru.mw.postpay.mvi.presenter.PostpayPresenter
import ru.mw.postpay.storage.PostpayPaymentStorage

class CompletionActionUseCase(
    private val storage: PostpayPaymentStorage,
) : UseCase<Unit, PostpayPresenter.ViewState>() {

    override fun execute(input: Observable<Unit>): Observable<PostpayPresenter.ViewState> {
        return input.switchMap { resolveCompletionAction(it) }
    }

    private fun resolveCompletionAction(it: Unit): Observable<PostpayPresenter.ViewState> {
        // The safe call makes a null details object act like a null title, so both lead to the
        // empty branch.
        return if (storage.details?.title != null) {
            Observable.just(ActionItems.giftCardAction())
        } else {
            Observable.empty()
        }
    }
}
