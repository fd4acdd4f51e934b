/*
 * Handles a date-field input action: it asks the business logic for the updated state and maps
 * that state to view states through the supplied converter. If the state carries an exception, it
 * then navigates to the error destination. Nothing runs until the returned flow is collected.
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

class FillDateField<ViewState>(
        private val businessLogic: CalnoRelBusinessLogic,
        val destination: (CalnoRelDestination) -> Unit,
        private val identStateToViewState: suspend FlowCollector<ViewState>.(CalnoRelState) -> Unit
) : UseCase<CalnoRelAction.Input.DateInput, ViewState, CalnoRelDestination>() {

    override fun process(action: CalnoRelAction.Input.DateInput, destination: (CalnoRelDestination) -> Unit): Flow<ViewState> {
        val states = flow {
            val state = businessLogic.fieldDateInput(action.fieldId, action.fieldValue)
            emit(state)
            // This runs only after emit returns, so the view states for the failing state reach
            // the collector before the error navigation.
            state.exception?.let { destination(CalnoRelDestination.Navigation.CalnoRelError(it)) }
        }
        return flow { states.collect { identStateToViewState(it) } }
    }
}
