/*
 * Drives a wheel banner. Each action goes to the base class and is then reported to analytics, and
 * use cases are picked by the action's class. After setup, spin counts published by the repository
 * become UpdateCount actions, so a count loaded elsewhere also refreshes this banner. Partial
 * states are merged field by field.
 */
package ru.mw.common.fortune.wheel

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlin.reflect.KClass
import ru.mw.common.fortune.analytics.ValvaTroAnalytics
import ru.mw.common.fortune.repository.ValvaTroRepository
import ru.mw.common.fortune.wheel.usecase.LoadBannerUseCase
import ru.mw.common.fortune.wheel.usecase.UpdateBannerCountUseCase
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

class ValvaTroBannerViewModel(
    private val valvaTroRepository: ValvaTroRepository,
    private val valvaTroBannerAnalytics: ValvaTroAnalytics,
    private val qLogger: Logger2
) : CommonViewModel<CounterAction, ValvaTroBannerViewState, DialogAction>() {

    override fun onActionReceived(action: CounterAction) {
        super.onActionReceived(action)
        valvaTroBannerAnalytics.onAction(action)
    }

    override fun onSetup() {
        super.onSetup()
        actionScope.launch {
            valvaTroRepository
                .getSpinCounts()
                .shareIn(actionScope, SharingStarted.Eagerly, 1)
                .collect {
                    send(CounterAction.UpdateCount(it))
                }
        }
    }

    override fun getUseCases(): Map<KClass<out CounterAction>, UseCase<out CounterAction, out ValvaTroBannerViewState, out DialogAction>> {
        // ResetAction loads the banner, ClearAction only sends a dismiss destination, and
        // UpdateCount applies a count coming from the flow in onSetup.
        return mapOf(
            CounterAction.ResetAction::class to LoadBannerUseCase(
                valvaTroRepository, qLogger
            ),
            CounterAction.ClearAction::class to SimpleUseCase { _, _ ->
                sendDestination(DialogAction.DismissAction)
            },
            CounterAction.UpdateCount::class to UpdateBannerCountUseCase()
        )
    }

    override fun createViewStateCombiner(): StateReducer<ValvaTroBannerViewState> =
        StateReducer(::mergeState)

    override fun initialViewState(): ValvaTroBannerViewState =
        ValvaTroBannerViewState()

    companion object {
        private fun mergeState(
            prevState: ValvaTroBannerViewState,
            newState: ValvaTroBannerViewState
        ): ValvaTroBannerViewState {
            // Null fields keep their previous values: a previous count of 3 and a new state that
            // sets only the title give the new title with count 3, so no field can be reset back
            // to null.
            return ValvaTroBannerViewState(
                newState.title ?: prevState.title,
                newState.subtitle ?: prevState.subtitle,
                newState.wheelImageUrl ?: prevState.wheelImageUrl,
                newState.count ?: prevState.count
            )
        }
    }

}
