/*
 * Turns each analytics-params input into a stream of web master screen states: first a loading
 * state, then a state built from the fetched card offers plus the current cards and subscription
 * models. The offers come from an RxJava 1 call converted to RxJava 2 and subscribed on the io
 * scheduler. Each model contributes only its first emission, and the two are zipped before
 * WebMasterStateMapper builds the screen state. Because switchMap is used, a new input drops the
 * pending request and restarts with a fresh Loading state. On failure the same models are read,
 * but the cards status is replaced by ERROR carrying the throwable.
 */
package webmaster2

import app.promo.WebMasterStateMapper
import app.single.EventSource
import app.webmaster.state.LoadingState
import app.webmaster.state.WebMasterViewState
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import master.promo.PromoDecorator
import masterref.MasterRefItems
import ru.mw.analytics.modern.AnalyticsParamsSource
import ru.mw.cards.ordering.api.WelraRixServiceImpl
import ru.mw.cards.webmaster.model.WebmasterModel
import ru.mw.cards.webmaster.view.WebMasterView
import ru.mw.exchange.usecase.UseCase
import ru.mw.vasSubscription.model.webMasterPackage.WebMasterPackageModel
import webmaster.WebMasterCardsState

class WebMasterOrderUseCase(
    cardsOrderingApiCreator: WelraRixServiceImpl,
    private val webMasterCardsModel: WebmasterModel,
    private val masterApiPromo: PromoDecorator,
    private val masterRefButton: MasterRefItems,
    private val webMasterPackageModel: WebMasterPackageModel,
    private val sendAction: (EventSource<*>) -> Unit,
    val analyticEventCallback: () -> Unit
) : UseCase<AnalyticsParamsSource, WebMasterViewState>() {
    private val cardsOrderingApi = cardsOrderingApiCreator

    /**
     * onErrorResumeNext wraps the whole flatMap chain, so a throw from sendAction or the mapper
     * also leads to the error state, not only a failed request. If either model never emits, the
     * zip never fires and only Loading is shown.
     */
    override fun execute(input: Observable<AnalyticsParamsSource>): Observable<WebMasterViewState> {
        return input
            .switchMap {
                // Loading state first, then the offers; on error the cards state is marked as failed
                Observable.concat(
                    Observable.just(
                        WebMasterViewState(
                            null,
                            LoadingState.Loading,
                            null
                        )
                    ),
                    RxJavaInterop.toV2Observable(cardsOrderingApi.getOffersByAlias("qvc-master"))
                        .subscribeOn(Schedulers.io())
                        .flatMap { webMasterCardOffers ->
                            webMasterCardsModel
                                .observeState()
                                .take(1L)
                                .zipWith(
                                    webMasterPackageModel
                                        .subscriptionResults()
                                        .take(1L)
                                ) { cardsState, vasSubscription ->
                                    sendAction(WebMasterView.CardOffersSupplier(webMasterCardOffers))
                                    // The action and the analytics callback run only on the
                                    // success path, once per offers emission, and only after both
                                    // models have produced their first value.
                                    analyticEventCallback()
                                    WebMasterStateMapper.toScreenState(
                                        masterApiPromo,
                                        masterRefButton,
                                        cardsState,
                                        vasSubscription
                                    )
                                }
                        }
                        .onErrorResumeNext { t: Throwable ->
                            webMasterCardsModel
                                .observeState()
                                .take(1L)
                                .zipWith(
                                    webMasterPackageModel
                                        .subscriptionResults()
                                        .take(1L)
                                ) { cardsState, vasSubscription ->
                                    val masterState = WebMasterCardsState(
                                        WebMasterCardsState.WebMasterCardsStatus.ERROR(t),
                                        cardsState.cards
                                    )
                                    // The error branch keeps the cards list from the current cards
                                    // state, but substitutes the ERROR status, and sends no action
                                    // or analytics event.
                                    WebMasterStateMapper.toScreenState(
                                        masterApiPromo,
                                        masterRefButton,
                                        masterState,
                                        vasSubscription
                                    )
                                }
                        }
                )
            }
    }
}
