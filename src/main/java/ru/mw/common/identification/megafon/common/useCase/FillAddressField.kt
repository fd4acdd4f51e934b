/*
 * Handles an address field input by passing the field id and value to the business logic, then
 * turning the resulting state into view states through the supplied converter. On collection, the
 * raw state is emitted first, and if it carries an exception, navigation to the error destination
 * follows.
 */
package ru.mw.common.identification.megafon.common.useCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import ru.mw.common.identification.megafon.common.CalnoRelAction
import ru.mw.common.identification.megafon.common.CalnoRelBusinessLogic
import ru.mw.common.identification.megafon.common.CalnoRelDestination
import ru.mw.common.identification.megafon.common.CalnoRelState
import ru.mw.common.viewmodel.UseCase

class FillAddressField<ViewState>(
    private val businessLogic: CalnoRelBusinessLogic,
    val destination: (CalnoRelDestination) -> Unit,
    private val identStateToViewState: suspend (FlowCollector<ViewState>, CalnoRelState) -> Unit
) :
    UseCase<CalnoRelAction.Input.AddressInput, ViewState, CalnoRelDestination>() {

    override fun process(
        action: CalnoRelAction.Input.AddressInput,
        destination: (CalnoRelDestination) -> Unit
    ): Flow<ViewState> {
        val states = flow {
            businessLogic.fieldAddressInput(action.fieldId, action.fieldValue).also { state ->
                emit(state)
                // This runs only after emit returns, so the converter has already handled this
                // state before the error navigation fires.
                state.exception?.also {
                    destination(CalnoRelDestination.Navigation.CalnoRelError(it))
                }
            }
        }
        return flow {
            states.collect { identStateToViewState(this, it) }
        }
    }
}
