package ru.mw.common.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

class SimpleUseCase<Action, ViewState, Destination>(
    private val call: suspend (FlowCollector<ViewState>, Action) -> Unit
) : UseCase<Action, ViewState, Destination>() {

    /**
     * The flow is cold, so call runs anew for each collector with it and the action; destination
     * is not used.
     */
    override fun process(
        action: Action,
        destination: (Destination) -> Unit
    ): Flow<ViewState> = flow { call(this, action) }

}
