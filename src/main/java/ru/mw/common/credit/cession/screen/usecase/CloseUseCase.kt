/*
 * Handles closing: when the returned flow is collected, it asks the shared logic to send the
 * back-navigation event and emits no view state, so the screen state is left as it was.
 */
package ru.mw.common.credit.cession.screen.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.credit.cession.logic.CessionLogic
import ru.mw.common.credit.cession.screen.CessionAction
import ru.mw.common.credit.cession.screen.CessionEvent
import ru.mw.common.credit.cession.screen.CessionViewState
import ru.mw.common.viewmodel.UseCase

class CloseUseCase(
    val logic: CessionLogic
) : UseCase<CessionAction, CessionViewState, CessionEvent>() {

    override fun process(action: CessionAction, destination: (CessionEvent) -> Unit): Flow<CessionViewState> =
        flow {
            logic.sendDestination(CessionEvent.NavigateBack)
        }
}
