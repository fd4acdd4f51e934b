/*
 * Reports a finished card payment's acquirer id to the server and turns the server's answer into
 * view states. onPaymentResult needs the user's point of sale and a payment already kept in
 * PaymentStorage; without either it emits one error state. Otherwise awaitPaymentResult sends the
 * acquirer data on the IO scheduler with a timeout and retries, emitting paymentInProgress first.
 * mapPaymentResult stores the returned payment and invoice address, then branches on status:
 * confirmed fires an UpdateClick through onAction, failed shows the server's reason, and anything
 * else shows an unknown error. switchMap in execute drops a pending result when a new one arrives.
 */
package pelnelin.payment.usecase

import app.single.EventSource
import app.pelnelin.model.PelneLinPaymentResult
import io.reactivex.Observable
import io.reactivex.Observable.just
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import payments.PaymentRepository
import ru.mw.exchange.usecase.UseCase
import ru.mw.logger.getQLogger
import ru.mw.qlogger.model.EventLevel
import ru.mw.pelnelin.analytics.PelneLinAnalytics
import ru.mw.pelnelin.data.PelneLinException
import ru.mw.pelnelin.data.entity.PaymentDTO
import ru.mw.pelnelin.data.entity.PaymentStatusValue
import ru.mw.pelnelin.payment.view.PelneLinPaymentView
import ru.mw.pelnelin.payment.view.PelneLinPaymentViewState
import ru.mw.pelnelin.storage.PaymentStorage
import syrifen.PelneLinConfigProvider
import syrifen.PelneLinModel

class FinishPaymentUseCase(
    private val model: PelneLinModel,
    private val configModel: PelneLinConfigProvider,
    private val storage: PaymentStorage,
    private val paymentRepository: PaymentRepository,
    private val analytics: PelneLinAnalytics,
    private val onAction: (EventSource<*>) -> Unit,
) :
    UseCase<PelneLinPaymentResult, PelneLinPaymentViewState>() {

    override fun execute(input: Observable<PelneLinPaymentResult>): Observable<PelneLinPaymentViewState> {
        return input
            .switchMap { onPaymentResult(it) }
    }

    /**
     * retry comes after timeout, so each of up to 4 attempts (1 plus maxRetries) gets its own
     * 10-second limit. map comes after retry, so an exception in mapPaymentResult is not retried,
     * but onErrorReturn still turns it into paymentErrorState.
     */
    private fun awaitPaymentResult(
        posUid: String,
        paymentUid: String,
        paymentResult: PelneLinPaymentResult,
    ): Observable<PelneLinPaymentViewState> {
        return paymentRepository
            .putAcquirerData(
                posUid,
                paymentUid,
                paymentResult.acquirerPaymentId
            )
            .subscribeOn(Schedulers.io())
            .timeout(10, TimeUnit.SECONDS)
            .retry(maxRetries)
            .map { mapPaymentResult(paymentResult, posUid, paymentUid, it) }
            .onErrorReturn { paymentErrorState(posUid, paymentResult, it) }
            .startWith(PelneLinPaymentViewState(paymentInProgress = true))
    }

    private fun mapPaymentResult(
        paymentResult: PelneLinPaymentResult,
        posUid: String,
        paymentUid: String,
        paymentDTO: PaymentDTO
    ): PelneLinPaymentViewState {
        // Storage is updated before the status switch, so failed or unexpected statuses also leave
        // the returned payment and invoice address in PaymentStorage. The FAILED branch reads
        // storage.payment back, and that value is this paymentDTO.
        storage.payment = paymentDTO
        storage.email = configModel.getPaymentConfig().invoiceUrl + paymentResult.invoiceId
        return when (paymentDTO.status.value) {
            PaymentStatusValue.CONFIRMED -> {
                analytics.sendPaymentConfirmed(paymentDTO, paymentResult)
                onAction(PelneLinPaymentView.UpdateClick())
                // The state keeps the progress indicator on; the confirmation itself is passed on
                // only through the UpdateClick given to onAction.
                PelneLinPaymentViewState(paymentInProgress = true)
            }
            PaymentStatusValue.FAILED -> {
                val message = paymentDTO.status.reason
                analytics.sendServerError(message, storage.payment, paymentResult)
                PelneLinPaymentViewState(popupError = PelneLinException(message))
            }
            else -> {
                getQLogger().log(
                    EventLevel.ERROR,
                    "FinishPaymentUnexpectedStatus",
                    mapOf("posUid" to posUid, "paymentUid" to paymentUid))
                val exception = createUnknownError()
                analytics.sendServerError(exception.message, paymentDTO, paymentResult)
                errorState(exception)
            }
        }
    }

    /**
     * Unlike the other error states, this one sets paymentInProgress to false explicitly and shows
     * the raw throwable, a timeout exception included.
     */
    private fun paymentErrorState(
        posUid: String,
        paymentResult: PelneLinPaymentResult,
        it: Throwable
    ): PelneLinPaymentViewState {
        getQLogger().logExceptionWithExtras(
            "FinishPaymentException",
            "Failed to finish payment",
            it,
            mapOf("posUid" to posUid)
        )
        analytics.sendServerError(it.message, storage.payment, paymentResult)
        return PelneLinPaymentViewState(paymentInProgress = false, popupError = it)
    }

    private fun onPaymentResult(paymentResult: PelneLinPaymentResult): Observable<PelneLinPaymentViewState> {
        val pointOfSale = model.getUser().pointOfSaleDTO
        val payment = storage.payment
        return if (pointOfSale == null || payment == null) {
            getQLogger().log(EventLevel.ERROR, "FinishPaymentEmptyPos", emptyMap())
            val exception = createUnknownError()
            analytics.sendProgrammerError(exception.message, payment, paymentResult)
            just(errorState(exception))
        } else {
            val posUid = pointOfSale.posUid
            awaitPaymentResult(posUid, payment.paymentUid, paymentResult)
        }
    }

    /**
     * Builds a new exception with the same fixed message on each call.
     */
    private fun createUnknownError(): PelneLinException {
        return PelneLinException("Произошла ошибка. Попробуйте еще раз")
    }

    private fun errorState(exception: Exception): PelneLinPaymentViewState {
        return PelneLinPaymentViewState(popupError = exception)
    }

    companion object {
        /**
         * Number of resubscriptions allowed after the first failed attempt.
         */
        private const val maxRetries = 3L
    }
}
