/*
 * Factory variant that ignores the ordering API, the models, the promo decorator and the ref
 * items. It builds a WebMasterEmptyUseCase from only the two callbacks, so the resulting use case
 * makes no offers request and emits no view state.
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

class WebMasterEmptyUseCaseFactory : WebMasterUseCaseFactory {
    override fun createUseCase(
        cardsOrderingApiCreator: WelraRixServiceImpl,
        webMasterOrderModel: WebmasterModel,
        masterApiPromo: PromoDecorator,
        masterRefButton: MasterRefItems,
        packageModel: WebMasterPackageModel,
        sendAction: (EventSource<*>) -> Unit,
        analyticEventCallback: () -> Unit
    ): UseCase<AnalyticsParamsSource, WebMasterViewState> =
        WebMasterEmptyUseCase(sendAction, analyticEventCallback)
}
