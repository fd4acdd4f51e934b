/*
 * Factory variant returned by createFeature in WebMasterUseCaseFactoryProvider. It forwards all
 * seven arguments in the same order to WebMasterOrderUseCase, so the resulting use case fetches
 * offers and emits a loading state followed by a result or error state.
 */
package webmaster2

import app.single.EventSource
import app.webmaster.state.WebMasterViewState
import master.promo.PromoDecorator
import masterref.MasterRefItems
import ru.mw.analytics.modern.AnalyticsParamsSource
import ru.mw.cards.ordering.api.WelraRixServiceImpl
import ru.mw.cards.webmaster.model.WebmasterModel
import ru.mw.exchange.usecase.UseCase
import ru.mw.vasSubscription.model.webMasterPackage.WebMasterPackageModel

class WebMasterOrderUseCaseFactory : WebMasterUseCaseFactory {
    /**
     * The parameter named webMasterOrderModel here is passed on as the use case's
     * webMasterCardsModel, the source of the cards state.
     */
    override fun createUseCase(
        cardsOrderingApiCreator: WelraRixServiceImpl,
        webMasterOrderModel: WebmasterModel,
        masterApiPromo: PromoDecorator,
        masterRefButton: MasterRefItems,
        packageModel: WebMasterPackageModel,
        sendAction: (EventSource<*>) -> Unit,
        analyticEventCallback: () -> Unit
    ): UseCase<AnalyticsParamsSource, WebMasterViewState> =
        WebMasterOrderUseCase(
            cardsOrderingApiCreator,
            webMasterOrderModel,
            masterApiPromo,
            masterRefButton,
            packageModel,
            sendAction,
            analyticEventCallback
        )

}
