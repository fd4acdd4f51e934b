/*
 * Turns a text input action into view states: the business logic records the field value, the
 * returned state is mapped to view states by the supplied mapper, and an exception in that state
 * also sends navigation to the error destination. The flow is cold, so each collection runs the
 * business logic again.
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

class FillTextField<ViewState> (private val businessLogic: CalnoRelBusinessLogic,
                                val destination: (CalnoRelDestination) -> Unit,
                                private val identStateToViewState:suspend FlowCollector<ViewState>.(CalnoRelState)->Unit
) : UseCase<CalnoRelAction.Input.TextInput, ViewState, CalnoRelDestination> () {

    override fun process(action: CalnoRelAction.Input.TextInput, destination: (CalnoRelDestination) -> Unit
    ): Flow<ViewState> = flow {
        // Inside process, destination is the parameter, which shadows the constructor property.
        // The state is emitted before the exception check, so its view states come before any
        // error navigation.
        businessLogic.fieldTextInput(action.fieldId, action.fieldValue).run {
            emit(this)
            exception?.let {
                destination(CalnoRelDestination.Navigation.CalnoRelError(it))
            }
        }
    }.run {
        // Map every emitted ident state to view states
        flow {
            this@run.collect {
                identStateToViewState(this, it)
            }
        }
    }
}
