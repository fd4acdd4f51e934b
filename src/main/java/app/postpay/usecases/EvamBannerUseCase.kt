/*
 * On each trigger, decides whether to show the stored banner. If so, it sends a view analytic
 * event for that banner and emits a banner view state holding it.
 */
package app.postpay.usecases

import credit.CreditProviders
import io.reactivex.Observable
import ru.mw.exchange.usecase.UseCase
import ru.mw.postpay.mvi.presenter.PostpayPresenter
import ru.mw.postpay.storage.PostpayPaymentStorage
import ru.mw.widget.mainscreen.evambanner.objects.BannerEvent

class EvamBannerUseCase(
    private val storage: PostpayPaymentStorage,
) : UseCase<Unit, PostpayPresenter.ViewState>() {

    override fun execute(input: Observable<Unit>): Observable<PostpayPresenter.ViewState> {
        return input.switchMap { evamBannerAction(it) }
    }

    private fun evamBannerAction(it: Unit): Observable<PostpayPresenter.ViewState> {
        // All three conditions must hold: not mobile commerce, a banner model is present, and the
        // provider is not a credit provider. If any one fails, the result is empty.
        val needDisplayBanner = !storage.isMobileCommerce
                && storage.bannerModel != null
                && !CreditProviders.isCreditProvider(storage.providerId.toLong())
        return if (needDisplayBanner) {
            // The analytic is sent when the decision is made, so every trigger that passes the
            // check sends another view event.
            storage.sendBannerAnalytic(storage.bannerModel.id, BannerEvent.VIEW)
            Observable.just(PostpayPresenter.ViewState.BannerViewState(banner = storage.bannerModel))
        } else {
            Observable.empty()
        }
    }
}
