/*
 * Turns a confirmed-exit click into navigation: only when the returned flow is collected does it
 * send the Exit destination through the callback, and it emits no view state.
 */
package ru.mw.common.identification.megafon.common.useCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.identification.megafon.common.CalnoRelAction
import ru.mw.common.identification.megafon.common.CalnoRelDestination
import ru.mw.common.viewmodel.UseCase

class ExitConfirmedUseCase<ViewState>(val destination: (CalnoRelDestination) -> Unit) :
    UseCase<CalnoRelAction.Navigation.ClickExitConfirmed, ViewState, CalnoRelDestination>() {

    override fun process(
        action: CalnoRelAction.Navigation.ClickExitConfirmed,
        destination: (CalnoRelDestination) -> Unit,
    ): Flow<ViewState> {
        return flow {
            // Inside process, this name refers to the parameter, which shadows the constructor
            // property.
            destination(CalnoRelDestination.Navigation.Exit)
        }
    }
}
