/*
 * Wraps a suspend call as a use case: each collection runs the call once, ignores the action and
 * emits no view state.
 */
package com.valrilix.mvi

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SimpleUseCase<Action: Any, ViewState: Any, Event: Any>(
    private val call: suspend () -> Unit
): UseCase<Action, ViewState, Event>() {
    override fun process(action: Action, onEvent: (Event) -> Unit): Flow<ViewState> {
        return flow { call() }
    }
}
