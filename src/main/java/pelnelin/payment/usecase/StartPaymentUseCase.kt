/*
 * Starts a card payment for an entered amount. It reads the user's point of sale and asks the
 * repository to initiate a payment. When the server answers INITIATED, it stores the payment, sets
 * the SDK product code and hands a Transaction2 to the PaymentController. An in-progress state is
 * emitted at once, followed by an in-progress state with the amount or by a popup error state. A
 * missing point of sale or amount, any other status, a failure or a 10-second timeout each end as
 * an error state, never as a stream error.
 */
package pelnelin.payment.usecase

import android.content.Context
import ibox.pro.sdk.external.PaymentController
import ibox.pro.sdk.external.Transaction2
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import payments.PaymentRepository
import ru.mw.exchange.usecase.UseCase
import ru.mw.logger.getQLogger
import ru.mw.moneyutils.Money2
import ru.mw.qlogger.model.EventLevel
import ru.mw.pelnelin.analytics.PelneLinAnalytics
import ru.mw.pelnelin.data.PelneLinException
import ru.mw.pelnelin.data.entity.MoneyDTO
import ru.mw.pelnelin.data.entity.PaymentDTO
import ru.mw.pelnelin.data.entity.PaymentStatusValue
import ru.mw.pelnelin.data.entity.PointOfSaleDTO
import ru.mw.pelnelin.payment.view.PelneLinPaymentViewState
import ru.mw.pelnelin.storage.PaymentStorage
import ru.mw.pelnelin.util.IdGenerator
import ru.mw.utils.Optional
import syrifen.PelneLinConfigProvider
import syrifen.PelneLinModel

class StartPaymentUseCase(private val model: PelneLinModel,
        private val configModel: PelneLinConfigProvider,
        private val paymentRepository: PaymentRepository,
        private val storage: PaymentStorage,
        private val paymentController: PaymentController,
        private val posUidGenerator: IdGenerator,
        private val analytics: PelneLinAnalytics,
        private val context: Context
) : UseCase<Optional<Money2>, PelneLinPaymentViewState>() {

    override fun execute(input: Observable<Optional<Money2>>): Observable<PelneLinPaymentViewState> {
        // A new amount unsubscribes from a still-pending initiation, but a payment already handed
        // to the controller is not undone.
        return input.switchMap {
            val pos = model.getUser().pointOfSaleDTO
            // The value is null when no amount was given. A null amount and a null point of sale
            // share one log event and amountError.
            val amount = it.value
            if (pos != null && amount != null) {
                startPayment(pos, amount)
            } else {
                getQLogger().logWithLevel(EventLevel.ERROR, "PelneLinStartPaymentEmptyPos", mapOf())
                Observable.just(amountError(amount))
            }
        }
    }

    private fun startPayment(posDTO: PointOfSaleDTO, amount: Money2): Observable<PelneLinPaymentViewState> {
        // 643 is the ISO 4217 code of the rouble
        return paymentRepository.initiatePayment(posDTO.posUid, posUidGenerator.generate(), MoneyDTO(amount.sum, 643))
            .subscribeOn(Schedulers.io())
            .timeout(10, TimeUnit.SECONDS)
            .map { paymentDTO ->
                if (paymentDTO.status.value == PaymentStatusValue.INITIATED) {
                    // The product code is a static controller setting, so it is set before
                    // startCardPayment reads it.
                    PaymentController.setProductCode(configModel.getPaymentConfig().productCode)

                    val transaction = buildRequest(paymentDTO, posDTO)
                    // The payment is stored before the card flow starts, so PaymentErrorUseCase
                    // can log its posUid if the SDK reports an error. The email is cleared for the
                    // new payment.
                    storage.payment = paymentDTO
                    storage.email = null
                    paymentController.startCardPayment(context, transaction)
                    analytics.sendPaymentCreated(paymentDTO)
                    PelneLinPaymentViewState(amount = amount, paymentInProgress = true)
                } else {
                    getQLogger().logWithLevel(EventLevel.ERROR, "PelneLinStartPaymentStatusException", mapOf(
                        "posUid" to paymentDTO.posUid,
                        "paymentUid" to paymentDTO.paymentUid,
                        "status" to paymentDTO.status.value.toString()
                    ))
                    // The server's status reason serves as both the analytics text and the popup
                    // message.
                    analytics.reportServerError(paymentDTO.status.reason, amount, paymentDTO.paymentUid)
                    PelneLinPaymentViewState(popupError = PelneLinException(paymentDTO.status.reason))
                }
            }
            .onErrorReturn {
                getQLogger().logExceptionWithExtras("PelneLinStartPaymentException", "Failed to start payment", it, mapOf(
                    "posUid" to posDTO.posUid
                ))
                // This catches failures from initiatePayment, the timeout, and exceptions thrown
                // inside map, such as from startCardPayment.
                analytics.reportServerError(it.message, amount)
                PelneLinPaymentViewState(paymentInProgress = false, popupError = it)
            }
            .startWith(PelneLinPaymentViewState(amount = amount, paymentInProgress = true))

    }

    private fun buildRequest(paymentDTO: PaymentDTO, posDTO: PointOfSaleDTO): Transaction2 {
        val transaction = Transaction2()
        // The charged amount comes from the server's userAmount, not the entered amount, and is
        // converted to Double for the SDK.
        transaction.setAmount(paymentDTO.userAmount.value.toDouble())
        transaction.setMethod(PaymentController.PaymentMethod2.CARD)
        transaction.setCurrency(PaymentController.Currency2.RUB)
        // The ext id links the SDK transaction to the server's paymentUid.
        transaction.setExtId(paymentDTO.paymentUid)
        transaction.setReceiptEmail(posDTO.email)

        return transaction
    }

    private fun amountError(amount: Money2?): PelneLinPaymentViewState {
        val exception = PelneLinException("Произошла ошибка. Попробуйте еще раз")
        // The amount passed to analytics may be null when none was entered.
        analytics.reportProgrammerError(exception.message, amount)

        return PelneLinPaymentViewState(popupError = exception)
    }

}
