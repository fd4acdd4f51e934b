/*
 * Drives the screen shown after a card is activated or issued. Each action goes to the base class
 * and then to analytics, and actions() maps each action type to the use case that handles it. Use
 * cases produce partial states, which the reducer merges field by field into the current state.
 * Open and Close only send navigation effects.
 */
package ru.mw.cards.activation.finalScreens.viewModel

import kotlin.reflect.KClass
import ru.mw.cards.activation.finalScreens.analytics.LandaZaAnalytics
import ru.mw.cards.landaZa.feature.LandaZaFeature
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.cards.api.CardListApi
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase

class FinalCardScreenViewModel(
    private val landaZaFeature: LandaZaFeature,
    private val cardsApi: CardListApi,
    knAnalytics: KNWalletAnalytics? = null
) : CommonViewModel<FinalCardAction, FinalCardScreenViewState, FinalCardEffect>() {

    /**
     * Built even when knAnalytics is null, which is the constructor default.
     */
    private val landaZaAnalytics = LandaZaAnalytics(knAnalytics)

    /**
     * A null field in next means unchanged. For example, after the "VIRTUAL" state the subtitle
     * stays as before, and the banner texts stay from the initial state.
     */
    private fun mergeStates(prev: FinalCardScreenViewState, next: FinalCardScreenViewState) = FinalCardScreenViewState(
        isBannerAvailable = next.isBannerAvailable ?: prev.isBannerAvailable,
        title = next.title ?: prev.title,
        subtitle = next.subtitle ?: prev.subtitle,
        titleBanner = next.titleBanner ?: prev.titleBanner,
        subtitleBanner = next.subtitleBanner ?: prev.subtitleBanner,
        buttonClose = next.buttonClose ?: prev.buttonClose
    )

    override fun onActionReceived(action: FinalCardAction) {
        super.onActionReceived(action)
        landaZaAnalytics.dispatch(action)
    }

    override fun actions(): Map<KClass<out FinalCardAction>, UseCase<out FinalCardAction, out FinalCardScreenViewState, out FinalCardEffect>> = mapOf(
        // The view opens the card's binding for Closed and goes back to the cards for Dismissed.
        FinalCardAction.Open::class to SimpleUseCase { _, _ ->
            sendDestination(FinalCardEffect.Closed)
        },
        FinalCardAction.Close::class to SimpleUseCase { _, _ ->
            sendDestination(FinalCardEffect.Dismissed)
        },
        FinalCardAction.ShowBanner::class to ShowBannerUseCase(cardsApi, landaZaFeature),

        FinalCardAction.CardType::class to CardTypeUseCase()
    )

    override fun createViewStateCombiner() = StateReducer<FinalCardScreenViewState> { prev, next ->
        mergeStates(prev, next)
    }

    /**
     * Only the banner texts are set here; title, subtitle and close button stay null until a
     * CardType state arrives.
     */
    override fun initialViewState() = FinalCardScreenViewState(
        titleBanner = "Подключите карту к Mir Pay",
        subtitleBanner = "Чтобы оплачивать покупки\nсмартфоном в одно касание"
    )
}
