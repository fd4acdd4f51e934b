/*
 * Drives the result screen shown after a card is unlinked from a phone number. Each Action type is
 * routed to a use case. ShowResultAction turns the result stored in the AliasResultHolder into a
 * success or failure ViewState, and the three navigation actions emit Event destinations. Every
 * action sent also goes to an analytics tracker, after the base class has dispatched it.
 */
package ru.mw.common.cards.brabeNor

import app.aliasresult.AliasResultHolder
import app.cards.brabenor.BrabeNorUnbindResultAnalytics
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.UseCase

class BrabeNorUnbindResultViewModel(
    val unbindResultRepository: AliasResultHolder,
    val knAnalytic: KNWalletAnalytics? = null
) : CommonViewModel<BrabeNorUnbindResultViewModel.Action, BrabeNorUnbindResultViewModel.ViewState, BrabeNorUnbindResultViewModel.Event>() {

    /**
     * CloseAction and ReturnToMainAction both lead to NavigateToMain, and only ReturnToCardAction
     * returns to the card.
     */
    override fun actions(): Map<KClass<out Action>, UseCase<out Action, out ViewState, out Event>> {
        return mapOf(
            Action.ShowResultAction::class to ShowResultUseCase(unbindResultRepository),
            Action.ReturnToCardAction::class to SimpleUseCase { _, _ ->
                sendDestination(Event.NavigateToCard)
            },
            Action.CloseAction::class to SimpleUseCase { _, _ ->
                sendDestination(Event.NavigateToMain)
            },
            Action.ReturnToMainAction::class to SimpleUseCase { _, _ ->
                sendDestination(Event.NavigateToMain)
            }
        )
    }

    /**
     * isSuccess is read once, when the view model is built, so analytics keeps that snapshot. It
     * stays null if no result was stored at that moment.
     */
    private val analyticsTracker = BrabeNorUnbindResultAnalytics(
        isSuccess = unbindResultRepository.result?.isSuccess,
        knAnalytic
    )

    override fun send(action: Action) {
        super.send(action)
        // Tracking runs after the base dispatch, so an exception thrown by super.send skips
        // analytics for that action.
        analyticsTracker.handleAction(action)
    }

    override fun initialViewState(): ViewState = ViewState()

    sealed class Event {
        object NavigateToMain : Event()
        object NavigateToCard : Event()
    }

    sealed class Action {
        object ReturnToMainAction : Action()
        object ReturnToCardAction : Action()
        object CloseAction : Action()
        object ShowResultAction : Action()
    }

    /**
     * Every field defaults to null, so the initial state has no text, flag or icon until
     * ShowResultAction emits a filled state.
     */
    data class ViewState(
        val titleText: String? = null,
        val descriptionText: String? = null,
        val cardButtonText: String? = null,
        val mainButtonText: String? = null,
        val successFlag: Boolean? = null,
        val icon: ResultIcon? = null
    )

    sealed class ResultIcon {
        object SuccessIcon : ResultIcon()
        object ErrorIcon : ResultIcon()
    }

    class ShowResultUseCase(
        val unbindBrabeNorRepository: AliasResultHolder
    ) : UseCase<BrabeNorUnbindResultViewModel.Action, BrabeNorUnbindResultViewModel.ViewState, BrabeNorUnbindResultViewModel.Event>() {

        override fun process(
            action: BrabeNorUnbindResultViewModel.Action,
            destination: (BrabeNorUnbindResultViewModel.Event) -> Unit
        ): Flow<BrabeNorUnbindResultViewModel.ViewState> = flow {
            // Unlike the analytics snapshot, the holder is read each time the action runs. A
            // missing result counts as failure: result == null gives success = false, which emits
            // the error state.
            val success = unbindBrabeNorRepository.result?.isSuccess ?: false
            if (success) {
                emit(
                    ViewState(
                        titleText = "Карта отвязана \nот номера телефона",
                        descriptionText = null,
                        cardButtonText = "Вернуться к карте",
                        mainButtonText = "На главную",
                        successFlag = true,
                        icon = ResultIcon.SuccessIcon
                    )
                )
            } else {
                // Only the failure state carries a description. The button texts match the success
                // branch, so both outcomes offer the same card and main navigation.
                emit(
                    ViewState(
                        titleText = "Не удалось отвязать карту",
                        descriptionText = "Попробуйте позже",
                        cardButtonText = "Вернуться к карте",
                        mainButtonText = "На главную",
                        successFlag = false,
                        icon = ResultIcon.ErrorIcon
                    )
                )
            }
        }
    }
}
