/*
 * Loads the current credit status from the repository and turns it into loan screen state,
 * delivered as a flow of view states. process emits a loading state and fetches the status. It
 * maps each recognised contract status type through buildScreenData, which uses buildStatusText
 * for the date line, into a LoanState. It then attaches an optional warning text pack, hands the
 * result to stateChanger and emits it. Failures and unrecognised statuses are reported through the
 * destination callback. When the action asks for it, a repay screen action follows the loaded
 * state.
 */
package ru.mw.common.credit.info.screen.loan.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.base.apiModels.Money
import ru.mw.common.credit.claim.screen.claim_common.ClaimError
import ru.mw.common.credit.info.api.CreditWarningTextPack
import ru.mw.common.credit.info.api.LoanStaticApi
import ru.mw.common.credit.info.screen.loan.LoanDateFormats
import ru.mw.common.credit.info.screen.loan.LoanScreenAction
import ru.mw.common.credit.info.screen.loan.LoanScreenAction2
import ru.mw.common.credit.info.screen.loan.LoanState
import ru.mw.common.credit.info.screen.loan.LoanViewState
import ru.mw.common.credit.info.screen.loan.TermsData
import ru.mw.common.credit.status.data.CreditStatusRepository
import ru.mw.common.credit.status.data.api.ContractActiveExpiredStatusResponseDto
import ru.mw.common.credit.status.data.api.ContractActivePaymentTodayStatusResponseDto
import ru.mw.common.credit.status.data.api.ContractActiveStatusResponseDto
import ru.mw.common.credit.status.data.api.ContractDraftStatusResponseDto
import ru.mw.common.credit.status.data.api.ContractRepaidStatusResponseDto
import ru.mw.common.credit.status.data.api.ContractResponseDto
import ru.mw.common.credit.status.data.api.ContractSignedStatusResponseDto
import ru.mw.common.credit.status.data.api.CreditStatusResponseDto
import ru.mw.common.credit.status.data.api.CreditorResponseDto
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2
import unnamed.JustLocalDate

/**
 * Collaborators are injected through the constructor. Inside process, the destination parameter
 * shadows the constructor property of the same name, so process calls the callback passed to it.
 */
class RetrieveDataUseCase(
    private val loanRepository: CreditStatusRepository,
    val loanStaticApi: LoanStaticApi,
    val stateChanger: (LoanState) -> Unit,
    val logger: Logger2,
    val destination: (action: LoanScreenAction2) -> Unit,
) : UseCase<LoanScreenAction.RetrieveData, LoanViewState, LoanScreenAction2>() {

    /**
     * Emission order is always a loading state first, then exactly one non-loading state. Error
     * and repay actions go through destination only after that second state has been emitted.
     */
    override fun process(
        action: LoanScreenAction.RetrieveData,
        destination: (action: LoanScreenAction2) -> Unit
    ): Flow<LoanViewState> {
        return flow {
            emit(LoanViewState(isLoading = true))
            try {
                // Any exception from fetching the status, or from mapping it below, is handled by
                // the outer catch. That catch turns it into an error action.
                val any: CreditStatusResponseDto = loanRepository.status()
                // The six recognised types all pass their contract number, contract, status string
                // and creditor. Only the expired type also supplies creditExpiredText, so every
                // other status leaves it null.
                val loanScreenData: LoanState? = when (any) {
                    is ContractDraftStatusResponseDto -> buildScreenData(
                        contractUid = any.contract.contractNumber,
                        contract = any.contract,
                        status = any.status,
                        creditor = any.creditor
                    )
                    is ContractSignedStatusResponseDto -> buildScreenData(
                        contractUid = any.contract.contractNumber,
                        contract = any.contract,
                        status = any.status,
                        creditor = any.creditor,
                    )
                    is ContractActiveStatusResponseDto -> buildScreenData(
                        contractUid = any.contract.contractNumber,
                        contract = any.contract,
                        status = any.status,
                        creditor = any.creditor
                    )
                    is ContractRepaidStatusResponseDto -> buildScreenData(
                        contractUid = any.contract.contractNumber,
                        contract = any.contract,
                        status = any.status,
                        creditor = any.creditor
                    )
                    is ContractActiveExpiredStatusResponseDto -> {
                        buildScreenData(
                            contractUid = any.contract.contractNumber,
                            contract = any.contract,
                            status = any.status,
                            creditor = any.creditor,
                            creditExpiredText = try {
                                // This is fetched only for expired contracts. On any exception,
                                // the fixed text below is used instead, and unlike the warning
                                // text fetch this failure is not logged.
                                loanStaticApi.staticCreditExpiredText().credit_expired_text
                        } catch (ex: Exception) {
                                "Займ просрочен! Начисляем \nштраф — 20% годовых"
                            }
                        )
                    }
                    is ContractActivePaymentTodayStatusResponseDto -> {
                        buildScreenData(
                            contractUid = any.contract.contractNumber,
                            contract = any.contract,
                            status = any.status,
                            creditor = any.creditor
                        )
                    }
                    else -> null
                }
                // Response types not listed above yield null. This path emits a non-loading state,
                // reports an error carrying the whole response and ends the flow.
                if (loanScreenData == null) {
                    emit(LoanViewState(isLoading = false))
                    destination(
                        LoanScreenAction2.Error(
                            ClaimError.Simple(
                                message = "Заявка не активирована!!!${any}"
                            )
                        )
                    )
                    // Ending here skips the warning text fetch, stateChanger and any repay
                    // navigation, so an unrecognised status never updates the shared state.
                    return@flow
                }
                // A failed warning text fetch is logged and becomes null, so the loan state is
                // still shown without a warning.
                val staticCreditWarningText: CreditWarningTextPack? = try { loanStaticApi.staticCreditWarningText() } catch (e: java.lang.Exception) {
                    logger.logException(e)
                    null
                }
                // copy keeps every mapped field and replaces only warning, which is also set when
                // the fetch produced null.
                val withWarningTextPack = loanScreenData.copy(warning = staticCreditWarningText)
                // stateChanger receives the state before it is emitted, so the shared state is
                // already current when observers see the loaded view.
                stateChanger(withWarningTextPack)
                emit(
                    LoanViewState(
                        withWarningTextPack,
                        isLoading = false
                    )
                )
                // This runs only after the loaded state was emitted, so the screen has data before
                // any navigation to repayment.
                if (action.needToOpenRepay) {
                    // The last-day amount applies only to the CONTRACT_ACTIVE_PAYMENT_TODAY
                    // status. Every other status uses the amount due today. The repay screen opens
                    // only when both this amount and the contract number are non-null; otherwise
                    // nothing further happens.
                    val moneyFromStatus: Money? = if (loanScreenData.status == "CONTRACT_ACTIVE_PAYMENT_TODAY") loanScreenData.payLastDay else loanScreenData.payToday
                    // For example, with status CONTRACT_ACTIVE, payToday 500 and contract number
                    // A1, the repay screen opens with creditId A1 and money 500. With
                    // CONTRACT_ACTIVE_PAYMENT_TODAY, payLastDay would be used instead.
                    val terms = loanScreenData.termsData
                    val creditId = terms?.contractUid
                    if (creditId != null && moneyFromStatus != null) destination(LoanScreenAction2.RepayLoanOpenScreen(
                        creditId = creditId,
                        money = moneyFromStatus
                    ))
                }
            } catch (t: Exception) {
                // This catches exceptions from anywhere in the try, including buildScreenData and
                // stateChanger. The error message is the exception's message or, when that is
                // null, a fixed fallback text.
                emit(LoanViewState(isLoading = false))
                destination(
                    LoanScreenAction2.Error(
                        ClaimError.Simple(
                            message = t.message?:"Неизвестная ошибка"
                        )
                    )
                )
                return@flow
            }
        }
    }

    /**
     * The status string alone picks the wording. Payment today uses fixed text with no date,
     * expired uses the overdue date, and every other status uses the planned close date.
     */
    private fun buildStatusText(status: String, date: JustLocalDate?, overdueDate: JustLocalDate?): String {
        return when {
            status == "CONTRACT_ACTIVE_PAYMENT_TODAY" -> "Вернуть сегодня"
            // overdueDate comes from expiredLoanDetails and is passed on even when those details
            // are absent and it is null.
            status == "CONTRACT_ACTIVE_EXPIRED" -> "Просрочено с ${LoanDateFormats.formatDateInWords(overdueDate)}"
            else -> "Вернуть ${LoanDateFormats.formatDateInWords(date)}"
        }
    }

    /**
     * Maps one contract and creditor into a LoanState. Both the status text and the overdue
     * amounts read from the optional expiredLoanDetails, and those amounts become null when it is
     * missing.
     */
    private fun buildScreenData(
        contractUid: String?,
        contract: ContractResponseDto,
        status: String,
        creditor: CreditorResponseDto,
        creditExpiredText: String? = null
    ): LoanState {
        // payLastDay and termsData.fullCost both take the last-day amount. The signed and
        // activated dates are formatted through LoanDateFormats before they are stored.
        return LoanState(
            payToday = contract.creditPlusInterestAmountToday,
            payLastDay = contract.creditPlusInterestAmountLastDay,
            dateText = buildStatusText(status, contract.planCloseDate, contract.expiredLoanDetails?.overdueDate),
            termsData = TermsData(
                contractUid = contractUid,
                creditorName = creditor.name,
                creditorUrl = creditor.url,
                loanSum = contract.loanAmount,
                fullCost = contract.creditPlusInterestAmountLastDay,
                bankInterest = contract.interestRateDay,
                pskInInterest = contract.pskInInterest,
                creditTime = contract.creditPeriodDays,
                signedDate = LoanDateFormats.formatDateTime(contract.signedDate),
                activatedDate = LoanDateFormats.formatDateTime(contract.activatedDate)
            ),
            status = status,
            creditExpiredText = creditExpiredText,
            overdueCurrentLoanAmount = contract.expiredLoanDetails?.overdueCurrentLoanAmount,
            overdueCurrentInterestAmount = contract.expiredLoanDetails?.overdueCurrentInterestAmount,
            penaltyAmount = contract.expiredLoanDetails?.penaltyAmount
        )
    }
}
