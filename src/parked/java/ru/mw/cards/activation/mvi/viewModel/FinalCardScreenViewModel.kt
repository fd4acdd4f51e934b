/*
 * Drives the card activation result screen: each action the fragment sends is routed by its class
 * to one handler, and every dispatched action is also passed to FinalCardScreenAnalytics.
 * ShowLoaded and RetryAction only navigate, while CardIdLoaded and CardTypeLoaded go to
 * LandaZaBindingHandler and ShowcaseNavigationHandler. State updates are merged through
 * FinalCardScreenReducer, and the initial state fills only the Mir Pay banner texts.
 */
package ru.mw.cards.activation.mvi.viewModel

import ru.mw.cards.activation.mvi.analytics.FinalCardScreenAnalytics
import ru.mw.cards.landaZa.feature.LandaZaFeature
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.cards.api.CardsApi
import ru.mw.common.viewmodel.ActionHandler
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SuspendActionHandler
import ru.mw.common.viewmodel.ViewStateReducer
import kotlin.reflect.KClass

class FinalCardScreenViewModel(
    private val landaZaFeature: LandaZaFeature,
    private val cardsApi: CardsApi,
    knAnalytics: KNWalletAnalytics? = null
) :
    CommonViewModel<
        FinalCardScreenAction,
        FinalCardScreenState,
        FinalCardScreenDestination>() {

    override fun createInitialState(): FinalCardScreenState {
        return FinalCardScreenState(
            bannerTitle = "Подключите карту к Mir Pay",
            bannerSubtitle = "Чтобы оплачивать покупки\nсмартфоном в одно касание"
        )
    }

    /**
     * Built from the optional knAnalytics, which is null unless the caller supplies one.
     */
    private val analytics = FinalCardScreenAnalytics(knAnalytics)

    override fun createActionHandlers(): Map<
        KClass<out FinalCardScreenAction>,
        ActionHandler<out FinalCardScreenAction, out FinalCardScreenState, out FinalCardScreenDestination>> {
        // Keys are action classes, so one handler serves every instance of an action type, and an
        // action type not listed here has no handler in this map.
        return mapOf(
            FinalCardScreenAction.ShowLoaded::class to SuspendActionHandler {
                navigate(
                    destination = FinalCardScreenDestination.ShowcaseNavigation
                )
            },
            FinalCardScreenAction.RetryAction::class to SuspendActionHandler {
                navigate(destination = FinalCardScreenDestination.LandaZaNavigation)
            },
            FinalCardScreenAction.CardIdLoaded::class to LandaZaBindingHandler(
                cardsApi,
                landaZaFeature
            ),
            FinalCardScreenAction.CardTypeLoaded::class to ShowcaseNavigationHandler()
        )
    }

    override fun createReducer(): ViewStateReducer<FinalCardScreenState> {
        return FinalCardScreenReducer
    }

    override fun dispatch(action: FinalCardScreenAction) {
        super.dispatch(action)
        // Tracking runs after the base dispatch, for every action that passes through here.
        analytics.trackAction(action)
    }
}
