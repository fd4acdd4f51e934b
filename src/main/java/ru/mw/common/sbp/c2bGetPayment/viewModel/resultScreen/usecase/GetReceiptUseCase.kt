/*
 * Downloads the PDF receipt for a successful payment and passes the saved file on to navigation.
 * The flow emits a loading state, fetches the cheque bytes and saves them. It then emits a
 * non-loading state and only after that calls destination with the file location. Any exception
 * along the way becomes an error state in catch.
 */
package ru.mw.common.sbp.c2bGetPayment.viewModel.resultScreen.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

import ru.mw.common.sbp.c2bGetPayment.analytics.ResultScreenAnalytics
import ru.mw.common.sbp.c2bGetPayment.common.C2bPaymentResolution
import ru.mw.common.sbp.c2bGetPayment.viewModel.resultScreen.ResultAction
import ru.mw.common.sbp.c2bGetPayment.viewModel.resultScreen.ResultDestination
import ru.mw.common.sbp.c2bGetPayment.viewModel.resultScreen.SbpC2bResultViewState
import ru.mw.common.transaction.api.TransactionApi
import ru.mw.common.utils.PdfSaver
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.AlertAction
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

internal class GetReceiptUseCase(
    val c2bPaymentResolution: C2bPaymentResolution,
    val historyApi: TransactionApi,
    val fileSaver: PdfSaver,
    val logger: Logger2,
    val analytics: ResultScreenAnalytics
) : UseCase<ResultAction.Done, SbpC2bResultViewState, ResultDestination>() {
    override fun process(
        action: ResultAction.Done,
        destination: (ResultDestination) -> Unit
    ): Flow<SbpC2bResultViewState> = flow {
        // For any other resolution the flow completes without emitting, so the screen state stays
        // as it was.
        if (c2bPaymentResolution !is C2bPaymentResolution.SuccessPayment) return@flow

        emit(SbpC2bResultViewState(isLoading = true))

        val pdfBytes = historyApi.getCheque(
            transactionId = c2bPaymentResolution.transactionInfo.trnId,
            type = "OUT",
            format = "PDF"
        )
        // The file name is built from the transaction id, so repeated requests for the same
        // payment reuse the same name.
        val fileUrl = fileSaver.savePdf(
            fileName = "чек-${c2bPaymentResolution.transactionInfo.trnId}",
            pdfBytes = pdfBytes
        )

        emit(SbpC2bResultViewState(isLoading = false))
        // Navigation runs only after the loading flag is cleared, and it is skipped if fetching or
        // saving threw.
        destination(ResultDestination.OpenReceipt(fileUrl))
    }.catch {
        logger.logException(it)
        emit(
            SbpC2bResultViewState(
                isLoading = false,
                errorAlert = ActionableAlert(
                    "Не удалось загрузить чек",
                    null,
                    AlertAction(
                        "Закрыть",
                        ResultAction.Refresh
                    )
                )
            )
        )
    }
}
