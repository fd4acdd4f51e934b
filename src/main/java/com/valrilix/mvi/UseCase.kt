/*
 * Turns one action into a flow of view states, reporting side events through onEvent.
 */
package com.valrilix.mvi

import kotlinx.coroutines.flow.Flow

abstract class UseCase<Action : Any, ViewState : Any, Event : Any> {
    abstract fun process(action: Action, onEvent: (Event) -> Unit): Flow<ViewState>
}
