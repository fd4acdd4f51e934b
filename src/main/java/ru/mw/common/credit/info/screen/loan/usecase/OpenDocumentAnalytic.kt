/*
 * Forwards the title of an opened document to the analytics callbacks. It emits no view state and
 * never calls destination. Because the work sits inside a cold flow, the callback fires only when
 * the returned flow is collected, and again on each collection.
 */
package ru.mw.common.credit.info.screen.loan.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.credit.info.screen.loan.CreditInfoCallbacks
import ru.mw.common.credit.info.screen.loan.LoanScreenAction2
import ru.mw.common.credit.info.screen.loan.LoanScreenAction
import ru.mw.common.credit.info.screen.loan.LoanViewState
import ru.mw.common.viewmodel.UseCase

class OpenDocumentAnalytic(
        val analyticsLoan: CreditInfoCallbacks
) : UseCase<LoanScreenAction.DocumentsOpenedAnalyticEvent, LoanViewState, LoanScreenAction2>() {

    override fun process(action: LoanScreenAction.DocumentsOpenedAnalyticEvent, destination: (LoanScreenAction2) -> Unit): Flow<LoanViewState> {
        return flow {
            analyticsLoan.onLinkTitleClick(action.title)
        }
    }
}
