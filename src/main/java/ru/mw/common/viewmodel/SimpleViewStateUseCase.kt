/*
 * Adapts a suspending function from action to view state into a UseCase that never navigates.
 */
package ru.mw.common.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SimpleViewStateUseCase<Action, ViewState, Destination>(
    private val call: suspend (Action) -> ViewState
) : UseCase<Action, ViewState, Destination>() {
    override fun process(action: Action, destination: (Destination) -> Unit): Flow<ViewState> {
        // The flow is cold, so call runs again on each collection and emits one state; any
        // exception from call reaches the collector.
        return flow { emit(call(action)) }
    }
}
