/*
 * Maps each payment error to a view state. It picks a user-facing message from the SDK error code,
 * logs the error with the stored payment's posUid, and reports both the raw and user messages to
 * analytics. It then emits one not-loading state whose popup error carries that message.
 */
package pelnelin.payment.usecase

import app.pelnelin.model.PelneLinPaymentError
import ibox.pro.sdk.external.PaymentController
import io.reactivex.Observable
import ru.mw.exchange.usecase.UseCase
import ru.mw.logger.getQLogger
import ru.mw.qlogger.model.EventLevel
import ru.mw.pelnelin.analytics.PelneLinAnalytics
import ru.mw.pelnelin.data.PelneLinException
import ru.mw.pelnelin.payment.view.PelneLinPaymentViewState
import ru.mw.pelnelin.storage.PaymentStorage

class PaymentErrorUseCase
constructor(private val storage: PaymentStorage, private val analytics: PelneLinAnalytics): UseCase<PelneLinPaymentError, PelneLinPaymentViewState>() {

    override fun execute(input: Observable<PelneLinPaymentError>): Observable<PelneLinPaymentViewState> {
        // Each error yields exactly one state through Observable.just, which completes at once, so
        // a new error rarely has anything to cancel.
        return input.switchMap { onPaymentError(it) }
    }

    private fun onPaymentError(paymentError: PelneLinPaymentError): Observable<PelneLinPaymentViewState> {
        // The message is computed first because both analytics and the popup exception use it.
        val errorMessage = userMessage(paymentError)

        // A missing stored payment or SDK message is logged as an empty string rather than
        // omitted.
        getQLogger().logWithLevel(EventLevel.ERROR, "PelneLinPaymentError", mapOf(
            "posUid" to (storage.payment?.posUid ?: ""),
            "errorType" to paymentError.error.toString(),
            "errorMessage" to (paymentError.errorMessage ?: "")
        ))

        // storage.payment may be null here if no payment was stored before the error.
        analytics.showTransactionProgrammerError(paymentError.error, paymentError.errorMessage, errorMessage, storage.payment)

        return Observable.just(PelneLinPaymentViewState(isLoading = false, popupError = PelneLinException(errorMessage)))
    }

    private fun userMessage(paymentError: PelneLinPaymentError): String {
        // Several codes share one message, and any code not listed falls to the generic else
        // message.
        return when (paymentError.error) {
            PaymentController.ErrorCode.CONNECTION_ERROR,
            PaymentController.ErrorCode.SERVER_ERROR -> "tap2go задремал. Попробуйте еще раз"
            PaymentController.ErrorCode.EMV_CARD_ERROR,
            PaymentController.ErrorCode.EMV_DEVICE_ERROR -> "Операция не прошла. Попробуйте другую карту"
            PaymentController.ErrorCode.EMV_CARD_BLOCKED,
            PaymentController.ErrorCode.EMV_CARD_NOT_SUPPORTED -> "Эта карта не считывается. Попробуйте другую"
            // A zero-amount transaction gets its own message asking for a larger sum.
            PaymentController.ErrorCode.EMV_ZERO_TRAN_EMV -> "В крестики-нолики не играем. Кошелек на 0 ₽ не пополняем. Введите сумму побольше"
            PaymentController.ErrorCode.EMV_DECLINED,
            PaymentController.ErrorCode.EMV_CANCEL,
            PaymentController.ErrorCode.EXT_APP_FAILED,
            PaymentController.ErrorCode.TTK_FAILED -> "Операция не прошла. Попробуйте еще раз"
            else -> "Произошла ошибка. Попробуйте еще раз"
        }
    }

}
