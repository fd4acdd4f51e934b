/*
 * On each trigger, emits an overhead image view state with the full SBP logo drawable when the
 * stored provider id is among the SBP provider ids. Otherwise it emits nothing.
 */
package app.postpay.usecases

import io.reactivex.Observable
import ru.mw.R
import ru.mw.exchange.usecase.UseCase
import ru.mw.postpay.mvi.presenter.PostpayPresenter
import ru.mw.postpay.storage.PostpayPaymentStorage
import sbp.SbpProviders

class SbpLogoUseCase(
    private val storage: PostpayPaymentStorage,
) : UseCase<Unit, PostpayPresenter.ViewState>() {

    override fun execute(input: Observable<Unit>): Observable<PostpayPresenter.ViewState> {
        return input.switchMap { sbpLogoAction(it) }
    }

    private fun sbpLogoAction(it: Unit): Observable<PostpayPresenter.ViewState> {
        // This checks membership directly in the id collection, whereas the collection action use
        // case calls SbpProviders.isSbpProvider.
        return if (SbpProviders.ids().contains(storage.providerId.toLong())) {
            Observable.just(PostpayPresenter.ViewState.OverHeadImageViewState(imageRes = R.drawable.ic_logo_sbp_full))
        } else {
            Observable.empty()
        }
    }
}
