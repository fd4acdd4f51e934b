package obbetia

import app.marker2.FinalCardScreenScope
import f7.h_2
import f7.i_2
import ru.mw.cards.activation.finalScreens.viewModel.FinalCardScreenViewModel
import ru.mw.cards.landaZa.feature.LandaZaFeature
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.cards.api.CardListApi

@h_2
class FinalCardScreenModule() {

    @FinalCardScreenScope
    @i_2
    fun provideViewModel(
        landaZaFeature: LandaZaFeature,
        cardsApi: CardListApi,
        KNWalletAnalytics: KNWalletAnalytics
    ): FinalCardScreenViewModel {
        return FinalCardScreenViewModel(landaZaFeature, cardsApi, KNWalletAnalytics)
    }
}
