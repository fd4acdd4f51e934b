/*
 * Drives a final result screen whose starting state comes from the screen data held by the
 * repository. The screen type picks the icon and main button, and the close button always leads
 * home. Each click action maps to a handler that sends one screen event. The try-again and
 * check-data clicks also report analytics and store themselves as the repository's last action,
 * which setup resets to null. Partial state updates are merged field by field, keeping the old
 * value wherever the new one is null.
 */
package ru.mw.common.identification.identificationKZ.full.finalScreen.viewmodel

import ru.mw.common.analytics.automatic.AutomaticAnalytics
import ru.mw.common.base.ResultType
import ru.mw.common.viewmodel.ActionableButton
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase
import kotlin.reflect.KClass

class EvviVanFinalReplicatedViewModel(
    private val repository: EvviVanFinalReplicatedDataHolder,
    private val analytics: AutomaticAnalytics?
) : CommonViewModel<EvviVanFinalReplicatedAction, EvviVanFinalReplicatedViewState, FinalScreenEvent>(
    analytics
) {
    override fun initialViewState(): EvviVanFinalReplicatedViewState {
        val data = repository.evviVanFinalReplicatedData
        return EvviVanFinalReplicatedViewState(
            icon = when (data.screenType) {
                FinalScreenType.SUCCESS -> ResultType.Success
                else -> ResultType.Error
            },
            title = data.title,
            subtitle = data.subtitle,
            mainButton = when (data.screenType) {
                FinalScreenType.SUCCESS -> ActionableButton(
                    "В профиль", EvviVanFinalReplicatedAction.ClickToApplicationsScreen
                )

                FinalScreenType.ERROR_DATA_NOT_VALID -> ActionableButton(
                    "Проверить данные", EvviVanFinalReplicatedAction.ClickCheckData
                )

                FinalScreenType.ERROR_GENERAL -> ActionableButton(
                    "Попробовать ещё раз", EvviVanFinalReplicatedAction.ClickTryAgain
                )
            },
            closeButton = ActionableButton(
                "На главную", EvviVanFinalReplicatedAction.ClickToMain
            )
        )
    }

    /**
     * Handlers are keyed by action class, so each action type has one handler, and every handler
     * ignores both of its arguments.
     */
    override fun getUseCases():
            Map<KClass<out EvviVanFinalReplicatedAction>, UseCase<out EvviVanFinalReplicatedAction, out EvviVanFinalReplicatedViewState, out FinalScreenEvent>> =
        mapOf(
            EvviVanFinalReplicatedAction.ClickToApplicationsScreen::class to SimpleUseCase { _, _ ->
                sendDestination(FinalScreenEvent.Dismiss)
            },
            EvviVanFinalReplicatedAction.ClickToMain::class to SimpleUseCase { _, _ ->
                sendDestination(FinalScreenEvent.Retry)
            },
            EvviVanFinalReplicatedAction.ClickTryAgain::class to SimpleUseCase { _, _ ->
                val action = EvviVanFinalReplicatedAction.ClickTryAgain
                analytics?.addClickTryAgainInfo(action)
                // The action is stored before the event is sent, so the repository already holds
                // it when the destination is handled.
                repository.lastAction = action
                sendDestination(FinalScreenEvent.Navigate)
            },
            EvviVanFinalReplicatedAction.ClickCheckData::class to SimpleUseCase { _, _ ->
                val action = EvviVanFinalReplicatedAction.ClickCheckData
                // Uses the same analytics call as try-again, but passes this action so the two
                // clicks can be told apart.
                analytics?.addClickTryAgainInfo(action)
                repository.lastAction = action
                sendDestination(FinalScreenEvent.Close)
            }
        )

    override fun onSetup() {
        super.onSetup()
        analytics?.addResultButtonInfo()
        // Clearing here stops an action stored on an earlier visit from being read as this visit's
        // choice.
        repository.lastAction = null
    }

    /**
     * Example: a new state with only title set returns the old state with just the title replaced.
     */
    override fun createViewStateCombiner(): StateReducer<EvviVanFinalReplicatedViewState> =
        StateReducer { oldState, newState ->
            oldState.copy(
                icon = newState.icon ?: oldState.icon,
                title = newState.title ?: oldState.title,
                subtitle = newState.subtitle ?: oldState.subtitle,
                mainButton = newState.mainButton ?: oldState.mainButton,
                closeButton = newState.closeButton ?: oldState.closeButton,
            )
        }
}
