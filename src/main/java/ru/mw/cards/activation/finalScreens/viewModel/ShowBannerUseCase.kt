/*
 * Turns a show-banner request for a card into at most one view state. It asks the feature object
 * for that card's banner decision, passing the card list API along. A Dismiss decision emits a
 * state with the banner unavailable, and a ShowBanner decision emits one with it available.
 */
package ru.mw.cards.activation.finalScreens.viewModel

import app.cards.CardBannerAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.cards.landaZa.feature.LandaZaFeature
import ru.mw.common.cards.api.CardListApi
import ru.mw.common.viewmodel.UseCase

class ShowBannerUseCase(private val cardsApi: CardListApi,
                                private val landaZaFeature: LandaZaFeature) : UseCase<FinalCardAction.ShowBanner, FinalCardScreenViewState, FinalCardEffect>() {

    override fun process(action: FinalCardAction.ShowBanner, destination: (FinalCardEffect) -> Unit): Flow<FinalCardScreenViewState> {
        return flow {
            when (val ba = landaZaFeature.getBindingBanner(action.cardId, cardsApi)) {
                is CardBannerAction.Dismiss -> emit(FinalCardScreenViewState(isBannerAvailable = false))
                is CardBannerAction.ShowBanner -> emit(FinalCardScreenViewState(isBannerAvailable = true))
                // A null decision emits nothing, so the flow completes without a new state.
                null -> {}
            }
        }
    }
}
