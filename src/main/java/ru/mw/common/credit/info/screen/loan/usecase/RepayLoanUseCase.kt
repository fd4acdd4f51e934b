/*
 * Turns a call-support action into the repayment screen. It reads the current loan state, looks up
 * personal data for the login title under a fixed bank alias, and picks the payment amount from
 * the status. It then sends either the repayment destination or an error, and emits no view state.
 */
package ru.mw.common.credit.info.screen.loan.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.credit.claim.screen.claim_common.ClaimError
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.credit.info.screen.loan.CreditInfoCallbacks
import ru.mw.common.credit.info.screen.loan.LoanScreenAction
import ru.mw.common.credit.info.screen.loan.LoanScreenAction2
import ru.mw.common.credit.info.screen.loan.LoanState
import ru.mw.common.credit.info.screen.loan.LoanViewState
import ru.mw.common.identification.common.api.CommonIdentificationApi
import ru.mw.common.identification.common.api.findByBankAlias
import ru.mw.common.viewmodel.UseCase

class RepayLoanUseCase(
    val stateProvivder: () -> LoanState,
    val analyticsLoan: CreditInfoCallbacks,
    val identificationApi: CommonIdentificationApi,
    val loginRepository: ClaimTitled
) : UseCase<LoanScreenAction.CallSupport, LoanViewState, LoanScreenAction2>() {
    override fun process(
        action: LoanScreenAction.CallSupport,
        destination: (LoanScreenAction2) -> Unit
    ): Flow<LoanViewState> = flow {
        // The state is read once per action, so later steps use the values current when processing
        // started.
        val state = stateProvivder()
        // This lookup runs before validation, so it happens even when the result is an error.
        val personalDataList =
            identificationApi.findPersonalData(loginRepository.title)
        val personalData =
            personalDataList.findByBankAlias("QIWI")

        // Only the exact status "CONTRACT_ACTIVE_PAYMENT_TODAY" selects payLastDay. Every other
        // status, such as "CONTRACT_ACTIVE", selects payToday.
        val paymentAmount = if (state.status == "CONTRACT_ACTIVE_PAYMENT_TODAY") {
            state.payLastDay
        } else {
            state.payToday
        }
        // Both the contract uid and the chosen amount must be non-null, and analytics fires only
        // on this path.
        if (state.termsData?.contractUid != null && paymentAmount != null) {
            analyticsLoan.onRepaymentClick()
            destination(
                LoanScreenAction2.RepayLoanOpenScreen(
                    state.termsData.contractUid,
                    paymentAmount,
                    personalData
                )
            )
        } else {
            // The same contract-id message is sent even when only the payment amount is missing.
            destination(
                LoanScreenAction2.Error(
                    ClaimError.Simple("Отсутствует идентификатор договора")
                )
            )
        }
    }
}
