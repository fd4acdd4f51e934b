/*
 * Runs a screen for a card that is already connected, reporting analytics and routing the user
 * onward. Each Action is looked up by its class in the actions map and handed to its use case. A
 * use case may emit partial view states and may send destinations through a callback. The reducer
 * merges each partial state into the current one. The card check reads the binding state once,
 * when its action is processed, and closes nothing on its own.
 */
package ru.mw.landaza.unbinding.viewModel

import app.torsanex.LandaZaBindingState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlin.reflect.KClass
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase
import ru.mw.landaza.model.LandaZaModel
import ru.mw.landaza.unbinding.analytics.LandaZaUnbindingAnalytics
import ru.mw.qlogger.Logger2

class LandaZaUnbindingViewModel(
    private val landaZaModel: LandaZaModel,
    private val logger: Logger2,
    private val knAnalytic: KNWalletAnalytics? = null
) : CommonViewModel<LandaZaUnbindingViewModel.Action, LandaZaUnbindingViewModel.LandaZaUnbindingViewState, LandaZaUnbindingViewModel.Destination>() {

    /**
     * Built from the optional knAnalytic, which defaults to null. All three use cases that report
     * events share this one instance.
     */
    private val unbindingAnalytics: LandaZaUnbindingAnalytics = LandaZaUnbindingAnalytics(knAnalytic)

    override fun initialViewState(): LandaZaUnbindingViewState = LandaZaUnbindingViewState(
        isLoading = true,
        unbindingTitle = "Карта подключена\nк Mir Pay",
        unbindingSubtitle = "Оплачивайте покупки\nбесконтактно смартфоном",
        unbindingHelpTitle = "Можно отвязать",
        unbindingHelpSubtitle = "Перейдите в приложение Mir Pay\nи отвяжите карту там",
        unbindingButtonText = "Перейти в Mir Pay",
    )

    override fun onSetup() {
        super.onSetup()
        // Opening the page is reported after the base setup has run, once for each onSetup call.
        unbindingAnalytics.openPage()
    }

    /**
     * Keys are Action subclasses, and every Action subtype declared below has an entry here.
     */
    override fun actions(): Map<KClass<out Action>, UseCase<out Action, out LandaZaUnbindingViewState, out Destination>> = mapOf(
        Action.ClickUnbind::class to ClickUnbindUseCase(logger, unbindingAnalytics),
        Action.CheckCardUnbounded::class to CheckUnboundedUseCase(landaZaModel, logger, unbindingAnalytics),
        Action.Start::class to SimpleUseCase<Action, LandaZaUnbindingViewState, Destination> { _, _ ->
            // Back click: report it and close the screen
            unbindingAnalytics.clickBack()
            sendDestination(Destination.Close)
        }
    )

    /**
     * Null in next means "no change". For example, prev has isLoading=true with all texts, and
     * next has only isLoading=false. The result keeps every text and sets isLoading to false. A
     * field can therefore never be cleared back to null through a partial state.
     */
    override fun createViewStateCombiner(): StateReducer<LandaZaUnbindingViewState> = StateReducer { prev, next ->
        LandaZaUnbindingViewState(
            isLoading = next.isLoading ?: prev.isLoading,
            unbindingTitle = next.unbindingTitle ?: prev.unbindingTitle,
            unbindingSubtitle = next.unbindingSubtitle ?: prev.unbindingSubtitle,
            unbindingHelpTitle = next.unbindingHelpTitle ?: prev.unbindingHelpTitle,
            unbindingHelpSubtitle = next.unbindingHelpSubtitle ?: prev.unbindingHelpSubtitle,
            unbindingButtonText = next.unbindingButtonText ?: prev.unbindingButtonText
        )
    }

    private class ClickUnbindUseCase(
        val logger: Logger2,
        val analytics: LandaZaUnbindingAnalytics
    ) : UseCase<Action.ClickUnbind, LandaZaUnbindingViewState, Destination>() {
        /**
         * This flow emits no view state. It only reports the click and routes to UnbindSuccess,
         * and runs only when the returned flow is collected.
         */
        override fun process(action: Action.ClickUnbind, destination: (Destination) -> Unit): Flow<LandaZaUnbindingViewState> = flow {
            analytics.clickGoToLandaZa()
            destination(Destination.UnbindSuccess)
        }
    }

    private class CheckUnboundedUseCase(
        val landaZaModel: LandaZaModel,
        val logger: Logger2,
        val analytics: LandaZaUnbindingAnalytics
    ) : UseCase<Action.CheckCardUnbounded, LandaZaUnbindingViewState, Destination>() {
        override fun process(action: Action.CheckCardUnbounded, destination: (Destination) -> Unit): Flow<LandaZaUnbindingViewState> = flow {
            analytics.updateCardAlias(action.cardAlias)
            // Loading is turned off before waiting on the binding lookup, so the screen shows its
            // content while first() suspends.
            emit(LandaZaUnbindingViewState(isLoading = false))
            // Only the first reported binding state is checked
            val landaZaState = landaZaModel.observeCardBinding(action.cardId, action.maskedPan).first()
            // Any state other than NOT_BOUND sends no destination, so the user stays on this
            // screen.
            if (landaZaState === LandaZaBindingState.NOT_BOUND) {
                destination(Destination.CardNotBound)
            }
        }
    }

    /**
     * Every field is nullable so that a use case can emit only the fields it changes.
     */
    data class LandaZaUnbindingViewState(
        val isLoading: Boolean? = null,
        val unbindingTitle: String? = null,
        val unbindingSubtitle: String? = null,
        val unbindingHelpTitle: String? = null,
        val unbindingHelpSubtitle: String? = null,
        val unbindingButtonText: String? = null
    )

    public sealed class Action {
        public object Start : Action()
        public object ClickUnbind : Action()
        /**
         * cardId and maskedPan select the card for the binding lookup. cardAlias is used only for
         * analytics.
         */
        public data class CheckCardUnbounded(
            val cardId: Long,
            val maskedPan: String,
            val cardAlias: String
        ) : Action()
    }

    public sealed class Destination {
        public object Close : Destination()
        public object UnbindSuccess : Destination()
        public object CardNotBound : Destination()
    }

}
