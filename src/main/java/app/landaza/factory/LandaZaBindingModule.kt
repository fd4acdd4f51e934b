/*
 * Builds the binding screen's view model for LandaZaBindingComponent. It combines the card id and
 * alias bound in that component's builder with dependencies taken from the enclosing graph.
 */
package app.landaza.factory

import dagger.Module
import dagger.Provides
import market.MarketConstProvider
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.cards.api.CardTokenizationApi
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.landaza.binding.viewModel.LandaZaBindingViewModel
import ru.mw.landaza.model.LandaZaModel
import ru.mw.landaza.model.LandaZaResultHolder
import ru.mw.qlogger.Logger2

@Module
class LandaZaBindingModule {

    /**
     * Dagger matches id to the Long bound by setCardId and name to the String bound by
     * setCardAlias by type alone, so another unqualified Long or String in the graph would clash.
     * The repository is the holder the result screen also reads.
     */
    @Provides
    fun provideLandaZaBindingViewModel(
        id: Long,
        name: String,
        claim: ClaimTitled,
        cardService: CardTokenizationApi,
        paymentModel: LandaZaModel,
        repository: LandaZaResultHolder,
        constProvider: MarketConstProvider,
        qlogger: Logger2,
        analytics: KNWalletAnalytics,
    ): LandaZaBindingViewModel =
        LandaZaBindingViewModel(id, name, claim, cardService, paymentModel, repository, constProvider, qlogger, analytics)
}
