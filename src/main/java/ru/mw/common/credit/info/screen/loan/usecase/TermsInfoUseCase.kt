/*
 * Reports a loan-terms click to analytics, then sends navigation to the terms info screen carrying
 * the terms data from the current loan state. It is wired to the CloseScreen action.
 */
package ru.mw.common.credit.info.screen.loan.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.credit.info.screen.loan.CreditInfoCallbacks
import ru.mw.common.credit.info.screen.loan.LoanScreenAction2
import ru.mw.common.credit.info.screen.loan.LoanScreenAction
import ru.mw.common.credit.info.screen.loan.LoanState
import ru.mw.common.credit.info.screen.loan.LoanViewState
import ru.mw.common.viewmodel.UseCase

class TermsInfoUseCase(
    val stateGetter: () -> LoanState,
    val analyticsLoan: CreditInfoCallbacks,
) : UseCase<LoanScreenAction.CloseScreen, LoanViewState, LoanScreenAction2>() {

    /**
     * The flow is cold, so the analytics call and navigation run only once it is collected. It
     * never emits a LoanViewState; its only output goes through destination.
     */
    override fun process(
        action: LoanScreenAction.CloseScreen,
        destination: (LoanScreenAction2) -> Unit
    ): Flow<LoanViewState> = flow {
        analyticsLoan.onLoanTermsClick()
        // The state is read at collection time, so the terms data is whatever the loan state holds
        // at that moment, not at construction.
        stateGetter.invoke().let {
            destination.invoke(LoanScreenAction2.TermsInfoOpenScreen(it.termsData))
        }
    }
}
