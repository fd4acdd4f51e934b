/*
 * Provides the final card screen's view model, built from the LandaZa feature, the card list API
 * and wallet analytics. The binding is scoped, so one view model exists per
 * FinalCardScreenComponent.
 */
package obbetia

import app.marker2.FinalCardScreenScope
import dagger.Module
import dagger.Provides
import ru.mw.cards.activation.finalScreens.viewModel.FinalCardScreenViewModel
import ru.mw.cards.landaZa.feature.LandaZaFeature
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.cards.api.CardListApi

@Module
class FinalCardScreenModule() {

    /**
     * Dagger resolves all three arguments from the enclosing graph, and this module provides none
     * of them.
     */
    @FinalCardScreenScope
    @Provides
    fun provideViewModel(
        landaZaFeature: LandaZaFeature,
        cardsApi: CardListApi,
        KNWalletAnalytics: KNWalletAnalytics
    ): FinalCardScreenViewModel {
        return FinalCardScreenViewModel(landaZaFeature, cardsApi, KNWalletAnalytics)
    }
}
