/*
 * Base for use cases that turn an action into a flow of view states and may report destinations
 * through a callback.
 */
package ru.mw.common.viewmodel

import kotlinx.coroutines.flow.Flow

abstract class UseCase<Action, ViewState, Destination> {
    abstract fun process(action: Action, destination: (Destination) -> Unit): Flow<ViewState>
}
