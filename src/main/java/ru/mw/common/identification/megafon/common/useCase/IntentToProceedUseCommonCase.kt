/*
 * Handles a proceed click. startFunction emits its view states first through onStart, then the
 * business logic advances and its state is mapped to view states by the supplied mapper.
 * Navigation goes to the error destination when that state carries an exception, otherwise to the
 * state's step, so each collection makes one of the two navigations.
 */
package ru.mw.common.identification.megafon.common.useCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import ru.mw.common.identification.megafon.common.CalnoRelAction
import ru.mw.common.identification.megafon.common.CalnoRelBusinessLogic
import ru.mw.common.identification.megafon.common.CalnoRelDestination
import ru.mw.common.identification.megafon.common.CalnoRelState
import ru.mw.common.viewmodel.UseCase

class IntentToProceedUseCommonCase<ViewState> (private val businessLogic: CalnoRelBusinessLogic,
                                               val destination: (CalnoRelDestination) -> Unit,
                                               private val identStateToViewState: suspend FlowCollector<ViewState>.(CalnoRelState)->Unit,
                                               private val startFunction: suspend FlowCollector<ViewState>.() -> Unit
) : UseCase<CalnoRelAction.Navigation.ClickProceed, ViewState, CalnoRelDestination> ()
{

        /**
         * Both navigations go to the destination parameter, which shadows the constructor
         * property.
         */
        override fun process(action: CalnoRelAction.Navigation.ClickProceed, destination: (CalnoRelDestination) -> Unit
        ): Flow<ViewState> = flow {
                businessLogic.next().apply {
                        emit(this)
                        exception ?.let {
                                destination(CalnoRelDestination.Navigation.CalnoRelError(it))
                        } ?: let {
                                destination(CalnoRelDestination.Navigation.NextStep(this.step))
                        }
                }
        }.run {
                // Map every emitted ident state to view states
                flow {
                        this@run.collect {
                                identStateToViewState(this, it)
                        }
                }
        }.onStart(startFunction)
}
