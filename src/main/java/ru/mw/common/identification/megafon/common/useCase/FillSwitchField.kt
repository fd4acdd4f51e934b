/*
 * Handles switch inputs the same way as the date use case: one business-logic call per action, its
 * state mapped to view states, then error navigation when the state holds an exception.
 */
package ru.mw.common.identification.megafon.common.useCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import ru.mw.common.identification.megafon.common.CalnoRelAction
import ru.mw.common.identification.megafon.common.CalnoRelBusinessLogic
import ru.mw.common.identification.megafon.common.CalnoRelDestination
import ru.mw.common.identification.megafon.common.CalnoRelState
import ru.mw.common.viewmodel.UseCase

class FillSwitchField<ViewState>(
        private val businessLogic: CalnoRelBusinessLogic,
        val destination: (CalnoRelDestination) -> Unit,
        private val identStateToViewState: suspend FlowCollector<ViewState>.(CalnoRelState) -> Unit
) : UseCase<CalnoRelAction.Input.SwitchInput, ViewState, CalnoRelDestination>() {

    override fun process(action: CalnoRelAction.Input.SwitchInput, destination: (CalnoRelDestination) -> Unit): Flow<ViewState> {
        val states = flow {
            val state = businessLogic.fieldSwitchInput(action.fieldId, action.fieldValue)
            emit(state)
            state.exception
                    ?.let { destination(CalnoRelDestination.Navigation.CalnoRelError(it)) }
        }
        // Each state is handed to the converter with the outer collector as receiver, so the
        // converter may emit zero or more view states per state.
        return flow { states.collect { identStateToViewState(it) } }
    }
}
