/*
 * For any action of type Action, it calls the analytics callback and then sends the destination
 * fixed at construction. The action's contents are ignored, and the flow emits no view state.
 */
package ru.mw.common.credit.info.screen.loan.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.credit.info.screen.loan.LoanScreenAction
import ru.mw.common.credit.info.screen.loan.LoanScreenAction2
import ru.mw.common.credit.info.screen.loan.LoanViewState
import ru.mw.common.viewmodel.UseCase

class OpenScreenUseCase<Action : LoanScreenAction>(
    val loanDestination: LoanScreenAction2,
    val analytics: () -> Unit
) : UseCase<Action, LoanViewState, LoanScreenAction2>() {
    override fun process(
        action: Action,
        destination: (LoanScreenAction2) -> Unit
    ): Flow<LoanViewState> = flow { analytics(); destination(loanDestination) }
}
