/*
 * Runs a card-unbinding screen. Each Action is routed through actions() to a use case, and the
 * partial ViewState values it emits are merged into the current state by reduceState. Navigation
 * goes out through Destination callbacks. Opening the screen fills in fixed texts. UnbindAction
 * shows loading, calls the unbind API, stores the outcome in the shared AliasResultHolder and
 * finishes. ShowInfoAction only goes Back.
 */
package ru.mw.common.cards.brabeNor

import app.aliasresult.AliasResultHolder
import app.aliasresult.UnbindBrabeNorResult
import app.cards.brabenor.BrabeNorUnbindAnalytics
import kotlinx.coroutines.flow.flow
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.cards.brabeNor.api.BrabeNorBindApi
import ru.mw.common.credit.claim.screen.claim_common.LoginRepository
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2
import kotlin.reflect.KClass

class BrabeNorUnbindViewModel constructor(
    private val cardId: Long?,
    private val brabeNorApi: BrabeNorBindApi,
    private val loginRepository: LoginRepository,
    private val unbindBrabeNorRepository: AliasResultHolder,
    private val logger: Logger2,
    knAnalytic: KNWalletAnalytics? = null
) :
CommonViewModel<BrabeNorUnbindViewModel.Action, BrabeNorUnbindViewModel.ViewState, BrabeNorUnbindViewModel.Destination>() {

    /**
     * knAnalytic is optional and defaults to null, so the analytics helper may be built without a
     * wallet analytics instance.
     */
    private val analytics: BrabeNorUnbindAnalytics =
        BrabeNorUnbindAnalytics(knAnalytic)

    /**
     * Keyed by the action's class. Each of the three Action objects has exactly one use case here,
     * and only UnbindingUseCase gets the constructor dependencies.
     */
    override fun actions(): Map<KClass<out Action>, UseCase<out Action, out ViewState, out Destination>> =
        mapOf(
            Action.OpenScreenAction::class to ScreenOpenUseCase(),
            Action.UnbindAction::class to UnbindingUseCase(
                cardId,
                brabeNorApi,
                unbindBrabeNorRepository,
                loginRepository,
                logger
            ),
            Action.ShowInfoAction::class to SimpleUseCase { _, _ ->
                sendDestination(Destination.Back)
            },

            )

    /**
     * Routes every merge of an emitted state into the current one through reduceState.
     */
    override fun createViewStateCombiner(): StateReducer<ViewState> = StateReducer { oldState, newState ->
        reduceState(oldState, newState)
    }

    override fun initialViewState(): ViewState = ViewState()

    // Fields missing from the new state keep their previous values.
    private fun reduceState(oldState: ViewState, newState: ViewState): ViewState {
        // Example: the old state holds the opening texts with loadingFlag false, and the new state
        // is ViewState(loadingFlag = true). The result keeps all four texts and sets loadingFlag
        // to true. A field can never be cleared back to null this way.
        return ViewState(
            headerText = newState.headerText ?: oldState.headerText,
            titleText = newState.titleText ?: oldState.titleText,
            descriptionLine = newState.descriptionLine ?: oldState.descriptionLine,
            buttonText = newState.buttonText ?: oldState.buttonText,
            loadingFlag = newState.loadingFlag ?: oldState.loadingFlag
        )
    }

    sealed class Action {
        object OpenScreenAction : Action()
        object UnbindAction : Action()
        object ShowInfoAction : Action()
    }

    sealed class Destination {
        object Back : Destination()
        object Finish : Destination()
    }

    data class ViewState(
        val headerText: String? = null,
        val titleText: String? = null,
        val descriptionLine: String? = null,
        val buttonText: String? = null,
        val loadingFlag: Boolean? = null
    )

    /**
     * The base class handles the action before analytics records it, and the analytics helper
     * records every sent action, whether or not it maps to a use case.
     */
    override fun send(action: Action) {
        super.send(action)
        analytics.handleAction(action)
    }

    /**
     * Emits a single state with all five fields set. Later states that carry only loadingFlag then
     * keep these texts through the reducer.
     */
    class ScreenOpenUseCase : UseCase<Action, ViewState, Destination>() {

        override fun process(action: Action, destination: (Destination) -> Unit) = flow {
            emit(
                ViewState(
                    headerText = "При переводах по номеру \nтелефона через Visa Alias деньги \nприходят на эту карту",
                    titleText = "Можно отвязать",
                    descriptionLine = "Если вы\u00A0ранее привязывали другую карту, деньги начнут приходить на\u00A0нее. А\u00A0для\u00A0пополнения этой понадобится ее\u00A0номер",
                    buttonText = "Отвязать",
                    loadingFlag = false
                )
            )
        }
    }

    /**
     * Takes its dependencies as constructor values rather than reading them from the view model.
     */
    class UnbindingUseCase(
        val cardId: Long?,
        val brabeNorApi: BrabeNorBindApi,
        val unbindBrabeNorRepository: AliasResultHolder,
        val loginRepository: LoginRepository,
        val logger: Logger2
    ) : UseCase<Action, ViewState, Destination>() {

        override fun process(
            action: Action,
            destination: (Destination) -> Unit
        ) = flow {
            // Only loadingFlag is set, so the reducer keeps the texts already on screen while the
            // request runs.
            emit(ViewState(loadingFlag = true))
            try {
                brabeNorApi.unbindBrabeNor(
                    loginRepository.title,
                    cardId.toString()
                )

                emit(ViewState(loadingFlag = false))

                // A null cardId is stored as 0. The result is written before Finish is sent, so it
                // is already in the holder when the destination is handled.
                unbindBrabeNorRepository.result =
                    UnbindBrabeNorResult(cardId ?: 0, true, null)
                destination(Destination.Finish)
            } catch (ex: Exception) {
                logger.logException(ex)
                emit(ViewState(loadingFlag = false))
                unbindBrabeNorRepository.result =
                    UnbindBrabeNorResult(
                        cardId ?: 0,
                        false,
                        "Не удалось отвязать карту"
                    )
                // Both paths end in Finish, so the screen closes whether the unbind succeeded or
                // not. Only the holder's result tells the two apart.
                destination(Destination.Finish)
            }
        }
    }
}
