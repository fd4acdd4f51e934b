/*
 * Drives a screen for a card connected to Mir Pay, starting from a loading state with fixed texts.
 * actions() pairs each action class with the use case that handles it. Use cases emit partial view
 * states, which the reducer merges into the current state, and request navigation through a
 * destination callback. Checking the card turns loading off and leaves the screen when the model
 * reports the card not bound. Analytics events are recorded when the screen is shown, on unbind
 * and reload clicks, and when a check starts.
 */
package ru.mw.cards.landaZa.unbinding.viewModel

import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import model.MirPayBindingStatus
import ru.mw.cards.landaZa.model.LandaZaModel
import ru.mw.cards.landaZa.unbinding.analytics.LandaZaUnbindingAnalytics
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.LambdaUseCase
import ru.mw.common.viewmodel.UseCase
import ru.mw.common.viewmodel.ViewStateReducer
import ru.mw.qlogger.QLogger

class LandaZaUnbindingViewModel(
    private val landaZaModel: LandaZaModel,
    private val logger: QLogger,
    private val knAnalytic: KNWalletAnalytics? = null
) : CommonViewModel<LandaZaUnbindingViewModel.Action, LandaZaUnbindingViewModel.LandaZaUnbindingViewState, LandaZaUnbindingViewModel.Destination>() {

    /**
     * Built once from the optional wallet analytics and shared by both use case classes and the
     * Reload handler, so all events go through one instance.
     */
    private val analytics = LandaZaUnbindingAnalytics(knAnalytic)

    override fun onCreate() {
        super.onCreate()
        // Runs after the base setup, so the screen-shown event is sent once per onCreate call.
        analytics.screenShown()
    }

    /**
     * Reload needs no state of its own, so a lambda records the click and navigates straight to
     * Finish.
     */
    override fun actions(): Map<KClass<out Action>, UseCase<out Action, out LandaZaUnbindingViewState, out Destination>> {
        return mapOf(
            Action.ClickUnbind::class to ClickUnbindUseCase(logger, analytics),
            Action.CheckCardUnbounded::class to CheckUnboundedUseCase(landaZaModel, logger, analytics),
            Action.Reload::class to LambdaUseCase {
                analytics.reloadClicked()
                navigate(Destination.Finish)
            }
        )
    }

    /**
     * Loading stays true until a CheckCardUnbounded action emits isLoading = false.
     */
    override fun initialState(): LandaZaUnbindingViewState {
        return LandaZaUnbindingViewState(
            isLoading = true,
            unbindingTitle = "Карта подключена\nк Mir Pay",
            unbindingSubtitle = "Оплачивайте покупки\nбесконтактно смартфоном",
            unbindingHelpTitle = "Можно отвязать",
            unbindingHelpSubtitle = "Перейдите в приложение Mir Pay\nи отвяжите карту там",
            unbindingButtonText = "Перейти в Mir Pay"
        )
    }

    // Fields missing in the new state keep their previous values
    override fun reducer(): ViewStateReducer<LandaZaUnbindingViewState> = ViewStateReducer { prev, next ->
        LandaZaUnbindingViewState(
            isLoading = next.isLoading ?: prev.isLoading,
            unbindingTitle = next.unbindingTitle ?: prev.unbindingTitle,
            unbindingSubtitle = next.unbindingSubtitle ?: prev.unbindingSubtitle,
            unbindingHelpTitle = next.unbindingHelpTitle ?: prev.unbindingHelpTitle,
            unbindingHelpSubtitle = next.unbindingHelpSubtitle ?: prev.unbindingHelpSubtitle,
            unbindingButtonText = next.unbindingButtonText ?: prev.unbindingButtonText
        )
    }

    /**
     * Every field is nullable so a use case can emit only what changed. For example, reducing
     * LandaZaUnbindingViewState(isLoading = false) onto the initial state gives isLoading false
     * and keeps all five texts.
     */
    data class LandaZaUnbindingViewState(
        val isLoading: Boolean? = null,
        val unbindingTitle: String? = null,
        val unbindingSubtitle: String? = null,
        val unbindingHelpTitle: String? = null,
        val unbindingHelpSubtitle: String? = null,
        val unbindingButtonText: String? = null
    )

    sealed class Action {
        object ClickUnbind : Action()
        object Reload : Action()
        /**
         * cardId and maskedPan identify the card for the binding status query, and cardAlias is
         * only passed to analytics.
         */
        data class CheckCardUnbounded(
            val cardId: Long,
            val maskedPan: String,
            val cardAlias: String
        ) : Action()
    }

    sealed class Destination {
        object Success : Destination()
        object NotBound : Destination()
        object Finish : Destination()
    }

    private class ClickUnbindUseCase(
        val logger: QLogger,
        val analytics: LandaZaUnbindingAnalytics
    ) : UseCase<Action.ClickUnbind, LandaZaUnbindingViewState, Destination>() {

        /**
         * Emits no state; it only records the click and requests the Success destination.
         */
        override fun process(action: Action.ClickUnbind, destination: (Destination) -> Unit): Flow<LandaZaUnbindingViewState> = flow {
            analytics.unbindClicked()
            destination(Destination.Success)
        }
    }


    private class CheckUnboundedUseCase(
        val landaZaModel: LandaZaModel,
        val logger: QLogger,
        val analytics: LandaZaUnbindingAnalytics
    ) : UseCase<Action.CheckCardUnbounded, LandaZaUnbindingViewState, Destination>() {
        // Stops the loading state, then leaves the screen once the card is no longer bound
        override fun process(action: Action.CheckCardUnbounded, destination: (Destination) -> Unit): Flow<LandaZaUnbindingViewState> = flow {
            analytics.checkStarted(action.cardAlias)
            // Loading is cleared before the status query, so the content shows while the model is
            // still answering.
            emit(LandaZaUnbindingViewState(isLoading = false))
            // first() takes only the first status the model emits and ignores later changes. Any
            // status other than NOT_BOUND leaves the user on this screen.
            val result = landaZaModel.bindingStatus(action.cardId, action.maskedPan).first()
            if (result == MirPayBindingStatus.NOT_BOUND) destination(Destination.NotBound)
        }
    }


}
