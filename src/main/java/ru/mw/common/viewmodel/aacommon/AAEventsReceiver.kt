/*
 * Turns a view model's actions and view states into AAEvent records for an optional
 * AutomaticAnalytics sink. subscribe starts two collectors on the given scope: full states replace
 * the current state, and diff states are reported with NoAction and the latest action. send
 * reports each action with the action before it, but queues it while no view state exists. The
 * first full state sends an InitialState event, then the queued actions.
 */
package ru.mw.common.viewmodel.aacommon

import kotlinx.atomicfu.AtomicRef
import kotlinx.atomicfu.atomic
import kotlinx.atomicfu.update
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import ru.mw.common.analytics.automatic.AAEvent
import ru.mw.common.analytics.automatic.AutomaticAnalytics

class AAEventsReceiver<Action : Any, ViewState : Any, Destination : Any>(
    private val aanalytics: AutomaticAnalytics?,
    private val vmDispatcherScope: CoroutineScope
) {
    private var sendCount = 0
    // Actions sent before the first view state arrived; flushed by prepareFirstViewState
    private val pendingActions: AtomicRef<MutableList<Action>> = atomic(mutableListOf())
    /**
     * Starts as InitialState, so the first send reports InitialState as its previous action.
     */
    private val actionState: AtomicRef<Action> =
        atomic(AAEventsReceiverAction.InitialState as Action)
    private val currentViewState: AtomicRef<ViewState?> = atomic(null)

    fun subscribe(fullViewStateFlow: Flow<ViewState>, diffViewStateFlow: Flow<ViewState>) {
        vmDispatcherScope.launch { fullViewStateFlow.collect { onViewState(it) } }
        vmDispatcherScope.launch { diffViewStateFlow.collect { sendViewStateDiff(it) } }
    }

    fun send(action: Action) {
        // Swapped before launching, so previous actions follow call order rather than coroutine
        // run order.
        val previous = actionState.getAndSet(action)
        vmDispatcherScope.launch {
            val currentVS = currentViewState.value
            // With no view state yet, the action waits in the queue and nothing is sent now.
            currentVS
                ?: kotlin.run {
                    pendingActions.update { it.add(action); it }
                    return@launch
                }
            aanalytics?.trySendToAAnalytics(
                AAEvent(currentViewState = currentVS, currentAction = action, previousAction = previous)
            )
        }
    }

    private suspend fun onViewState(vs: ViewState) {
        this.currentViewState.value = vs
        // Only the first full state sends the initial event and flushes the queue.
        sendCount++
        if (sendCount == 1) prepareFirstViewState(vs)
    }

    private suspend fun sendViewStateDiff(vs: ViewState) = aanalytics?.trySendToAAnalytics(
        AAEvent(currentViewState = vs, currentAction = AAEventsReceiverAction.NoAction, previousAction = actionState.value)
    )

    private suspend fun prepareFirstViewState(vs: ViewState) {
        aanalytics?.trySendToAAnalytics(
            AAEvent(
                currentViewState = vs,
                currentAction = AAEventsReceiverAction.InitialState,
                previousAction = null
            )
        )
        // Swapping in a new list empties the queue, so each queued action is sent once, with no
        // previous action.
        pendingActions.getAndSet(mutableListOf()).toList().forEach { a ->
            aanalytics?.trySendToAAnalytics(
                AAEvent(currentViewState = vs, currentAction = a, previousAction = null)
            )
        }
    }
}
