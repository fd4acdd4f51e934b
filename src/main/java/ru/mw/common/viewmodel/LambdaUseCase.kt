package ru.mw.common.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/**
 * A use case written as one suspend block run for each action; the block may emit states and
 * usually only sends a destination through its view model.
 */
class LambdaUseCase<Action, ViewState, Destination>(
    private val block: suspend FlowCollector<ViewState>.(Action) -> Unit
) : UseCase<Action, ViewState, Destination>() {

    override fun process(action: Action, destination: (Destination) -> Unit): Flow<ViewState> =
        flow { block(this, action) }
}
