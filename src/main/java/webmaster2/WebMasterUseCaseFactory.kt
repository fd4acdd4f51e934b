/*
 * Common creation contract for the web master use cases. The caller supplies the ordering API, the
 * models, the promo and ref helpers and two callbacks, and gets back a use case that maps
 * analytics-params input to WebMasterViewState.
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

interface WebMasterUseCaseFactory {
    fun createUseCase(
        cardsOrderingApiCreator: WelraRixServiceImpl,
        webMasterCardsModel: WebmasterModel,
        masterApiPromo: PromoDecorator,
        masterRefButton: MasterRefItems,
        webMasterPackageModel: WebMasterPackageModel,
        sendAction: (EventSource<*>) -> Unit,
        analyticEventCallback: () -> Unit): UseCase<AnalyticsParamsSource, WebMasterViewState>
}
