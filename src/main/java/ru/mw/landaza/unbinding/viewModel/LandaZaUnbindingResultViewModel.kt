/*
 * Drives the result screen shown after a card is unbound: it starts from fixed texts, logs a
 * success page-open event on setup, and turns the two user actions into navigation effects.
 * Actions are routed by class through the use-case map. Neither use case emits a state; each only
 * sends a destination. Any state that does arrive is merged with the previous one, so missing
 * fields keep their earlier values.
 */
package ru.mw.landaza.unbinding.viewModel

import kotlinx.coroutines.flow.FlowCollector
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase
import ru.mw.landaza.unbinding.analytics.LandaZaUnbindingResultAnalytics
import ru.mw.qlogger.Logger2
import kotlin.reflect.KClass

class LandaZaUnbindingResultViewModel(
    private val logger: Logger2,
    private val knAnalytic: KNWalletAnalytics? = null
) : CommonViewModel<UnbindingAction, LandaZaUnbindingResultViewState, UnbindingEffect>() {

    /**
     * Built once per view model, so every analytics event goes through this one instance.
     */
    private val unbindingAnalytics = LandaZaUnbindingResultAnalytics(knAnalytic)

    // Fields missing in the new state are taken from the previous one.
    private fun mergeState(prev: LandaZaUnbindingResultViewState, next: LandaZaUnbindingResultViewState):
        LandaZaUnbindingResultViewState {
        // Each field falls back on its own: if next carries only a title, the result takes that
        // title and the other three texts from prev.
        return LandaZaUnbindingResultViewState(
            title = next.getTitleText() ?: prev.getTitleText(),
            subTitle = next.getSubTitleText() ?: prev.getSubTitleText(),
            backToCardButtonTitle = next.getBackToCardTitle() ?: prev.getBackToCardTitle(),
            mainCloseButtonTitle = next.getMainCloseTitle() ?: prev.getMainCloseTitle()
        )
    }

    override fun initialViewState(): LandaZaUnbindingResultViewState {
        return LandaZaUnbindingResultViewState(
            title = "Карта отключена\nот\u00a0Mir Pay",
            subTitle = "Но ее всегда можно\nподключить снова",
            backToCardButtonTitle = "Вернуться к карте",
            mainCloseButtonTitle = "На главную"
        )
    }

    override fun onSetup() {
        super.onSetup()
        // Runs after the base setup, once per onSetup call.
        unbindingAnalytics.openPageSuccess()
    }

    override fun getUseCases(): Map<KClass<out UnbindingAction>, UseCase<out UnbindingAction,
        out LandaZaUnbindingResultViewState, out UnbindingEffect>> {
        return mapOf(
            UnbindingAction.Retry::class to SimpleUseCase {
                // The collector and the action are both ignored, so Retry sends Dismiss without
                // changing the state.
                _: FlowCollector<LandaZaUnbindingResultViewState>, _: UnbindingAction ->
                sendDestination(UnbindingEffect.Dismiss)
            },
            UnbindingAction.Close::class to SimpleUseCase {
                // Close sends Navigate instead of Dismiss.
                _: FlowCollector<LandaZaUnbindingResultViewState>, _: UnbindingAction ->
                sendDestination(UnbindingEffect.Navigate)
            }
        )
    }

    override fun createViewStateCombiner(): StateReducer<LandaZaUnbindingResultViewState> {
        // Each incoming state is combined with the current one through mergeState.
        return StateReducer { prev, next ->
            mergeState(prev, next)
        }
    }
}
