/*
 * On each trigger, emits the requisites action item if the stored provider is an SBP provider and
 * the storage has non-empty dialogs. Otherwise it emits nothing.
 */
package app.postpay.usecases

import io.reactivex.Observable
import ru.mw.exchange.usecase.UseCase
import ru.mw.postpay.mvi.presenter.ActionItems
import ru.mw.postpay.mvi.presenter.PostpayPresenter
import ru.mw.postpay.storage.PostpayPaymentStorage
import sbp.SbpProviders

class CollectionActionUseCase(
    private val storage: PostpayPaymentStorage,
) : UseCase<Unit, PostpayPresenter.ViewState>() {

    override fun execute(input: Observable<Unit>): Observable<PostpayPresenter.ViewState> {
        // switchMap drops the previous inner stream when a new trigger arrives. Each inner stream
        // is one item or empty.
        return input.switchMap { collectionAction(it) }
    }

    private fun collectionAction(it: Unit): Observable<PostpayPresenter.ViewState> {
        return if (SbpProviders.isSbpProvider(storage.providerId.toLong()) && !storage.dialogs.isNullOrEmpty()) {
            Observable.just(ActionItems.requisitesAction())
        } else {
            Observable.empty()
        }
    }
}
