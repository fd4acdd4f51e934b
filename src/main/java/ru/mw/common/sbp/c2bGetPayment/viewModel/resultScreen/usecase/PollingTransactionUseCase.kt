/*
 * Polls an outgoing transaction until it leaves the WAITING status, then publishes the result
 * screen state. Each of up to MAX_ATTEMPTS rounds first waits POLLING_DELAY_MS, so polling spends
 * at most 15 s in delays. A failed request is logged and still uses up an attempt. Afterwards it
 * may emit a receipt button whose ResultAction.Done starts the receipt download, and then it emits
 * the state built from the final status.
 */
package ru.mw.common.sbp.c2bGetPayment.viewModel.resultScreen.usecase

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import ru.mw.common.sbp.c2bGetPayment.analytics.ResultScreenAnalytics
import ru.mw.common.sbp.c2bGetPayment.viewModel.resultScreen.ResultAction
import ru.mw.common.sbp.c2bGetPayment.viewModel.resultScreen.ResultDestination
import ru.mw.common.sbp.c2bGetPayment.viewModel.resultScreen.SbpC2bResultViewState
import ru.mw.common.transaction.api.TransactionApi
import ru.mw.common.transaction.api.model.C2bSubscriptionInfo
import ru.mw.common.transaction.api.model.Transaction
import ru.mw.common.viewmodel.ActionableButton
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

internal class PollingTransactionUseCase(
    private val historyApi: TransactionApi,
    private val logger: Logger2,
    private val analytics: ResultScreenAnalytics
) : UseCase<ResultAction.Polling, SbpC2bResultViewState, ResultDestination>() {
    companion object {
        private const val POLLING_DELAY_MS = 3000L
        private const val DIRECTION_OUT = "OUT"
        private const val MAX_ATTEMPTS = 5
    }

    /**
     * Only receiptAction is set here, and the other fields keep their defaults.
     */
    private fun buildReceiptButtonState(): SbpC2bResultViewState {
        return SbpC2bResultViewState(
            receiptAction = ActionableButton(
                title = "Получить квитанцию",
                action = ResultAction.Done
            )
        )
    }

    override fun process(
        action: ResultAction.Polling,
        destination: (ResultDestination) -> Unit
    ): Flow<SbpC2bResultViewState> = flow {
        var attempt = 1
        // Holds the last transaction that loaded; a later failed request does not clear it.
        var currentTransaction = null as Transaction?
        while (attempt <= MAX_ATTEMPTS) {
            delay(POLLING_DELAY_MS)
            try {
                val ti = action.transactionInfo
                val ct = historyApi.getTransaction(
                    transactionId = ti.trnId,
                    type = DIRECTION_OUT
                )

                currentTransaction = ct

                // Any status other than WAITING ends polling early, so a SUCCESS on attempt 2
                // skips attempts 3 to 5.
                if (ct.status != "WAITING") {
                    break // transaction data is ready
                }
            } catch (e: Exception) {
                logger.logException(e)
                analytics.logError("Не удалось загрузить транзакцию")
            }
            attempt++
        }

        val transaction = currentTransaction
        // This is null only when every attempt threw, and then nothing is emitted at all.
        if (transaction == null) {
            return@flow
        }

        if (transaction.chequeReady == true) {
            emit(buildReceiptButtonState())
        }

        // A transaction still WAITING after the last attempt is shown as SUCCESS, with both
        // subscription flags taken from the action's trnWithSubscription; for example, WAITING on
        // attempt 1 followed by four failed requests ends up here.
        val (txnStatus, subscriptionInfo) = when (transaction.status) {
            "WAITING" ->
                "SUCCESS" to C2bSubscriptionInfo(
                    c2bSubscriptionSucceed = action.transactionInfo.trnWithSubscription,
                    c2bSubscriptionExtrasExist = action.transactionInfo.trnWithSubscription
                )

            else -> {
                analytics.logSubscriptionStatus(transaction.c2bSubscriptionInfo.c2bSubscriptionSucceed)

                transaction.status to transaction.c2bSubscriptionInfo
            }
        }

        val resultState = createState(
            transactionInfo = action.transactionInfo,
            transactionStatus = txnStatus,
            c2bSubscriptionInfo = subscriptionInfo
        )

        analytics.logStatusChange(resultState, transaction.txnId)
        emit(resultState)
    }
}
