/*
 * Turns a stream of entered amounts into payment view states, each carrying the amount and a
 * commission state. Each amount is first checked against the refill limit kept in the LimitHolder.
 * Only a non-zero amount within that limit leads to a server commission request. The request waits
 * DEBOUNCE milliseconds, runs on the IO scheduler and emits Calculating before its result or
 * error. Because execute uses switchMap, a newer amount disposes the previous check, so an amount
 * replaced within 250 ms never reaches the server.
 */
package pelnelin.payment.usecase

import io.reactivex.Observable
import io.reactivex.Observable.just
import io.reactivex.Observable.timer
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import payments.PaymentRepository
import ru.mw.exchange.usecase.UseCase
import ru.mw.logger.getQLogger
import ru.mw.moneyutils.Money2
import ru.mw.pelnelin.analytics.PelneLinAnalytics
import ru.mw.pelnelin.data.entity.CommissionDTO
import ru.mw.pelnelin.data.entity.MoneyDTO
import ru.mw.pelnelin.payment.presenter.LimitHolder
import ru.mw.pelnelin.payment.view.CommissionState
import ru.mw.pelnelin.payment.view.PelneLinPaymentViewState
import ru.mw.utils.Optional2
import syrifen.PelneLinModel

class CalculateCommissionUseCase(
    private val pelneLinModel: PelneLinModel,
    private val paymentRepository: PaymentRepository,
    private val limitStorage: LimitHolder,
    private val analytics: PelneLinAnalytics,
) : UseCase<Optional2<Money2>, PelneLinPaymentViewState>() {
    override fun execute(input: Observable<Optional2<Money2>>): Observable<PelneLinPaymentViewState> {
        return input
            .switchMap { checkLimit(it) }
    }

    /**
     * The 5-second timeout is placed after the timer, and its window starts at subscription, so it
     * covers the 250 ms wait as well as the request. Any error, a timeout included, ends the
     * stream with an Error state because onErrorReturn comes last.
     */
    private fun calculateCommission(amount: Money2): Observable<PelneLinPaymentViewState> {
        return timer(DEBOUNCE, TimeUnit.MILLISECONDS)
            .flatMap { requestCommission(amount) }
            .timeout(5, TimeUnit.SECONDS)
            .map { mapCommissionState(amount, it) }
            .startWith(PelneLinPaymentViewState(amount = amount, commission = CommissionState.Calculating))
            .onErrorReturn { commissionErrorState(amount, it) }
    }

    private fun requestCommission(amount: Money2): Observable<CommissionDTO> {
        // If the user has no point of sale, !! throws inside the flatMap lambda, and the stream
        // ends in the Error state rather than crashing.
        val posUid = pelneLinModel.getUser().pointOfSaleDTO!!.posUid
        // 643 is the ISO 4217 numeric code of the Russian ruble
        return paymentRepository
            .calculateCommission(posUid, MoneyDTO(amount.sum, 643))
            .subscribeOn(Schedulers.io())
    }

    /**
     * Builds Calculated from the lower commission and refill amount of the response and reports it
     * to analytics.
     */
    private fun mapCommissionState(amount: Money2, commission: CommissionDTO): PelneLinPaymentViewState {
        val calculated = CommissionState.Calculated(
            commission.lowerCommission.value,
            commission.refillAmount.value
        )
        analytics.showCommissionFill(amount, calculated)
        return PelneLinPaymentViewState(amount = amount, commission = calculated)
    }

    private fun commissionErrorState(amount: Money2, error: Throwable): PelneLinPaymentViewState {
        getQLogger().error("PelneLinCalculateCommissionException", "Failed to load commission", error)
        val commissionState = CommissionState.Error(error)
        return PelneLinPaymentViewState(amount = amount, commission = commissionState)
    }

    /**
     * Used for the outcomes that need no request: it reports the state to analytics and emits a
     * single state that completes at once.
     */
    private fun showCommissionState(amount: Money2?, commissionState: CommissionState): Observable<PelneLinPaymentViewState> {
        analytics.showCommissionFill(amount, commissionState)
        return just(PelneLinPaymentViewState(amount = amount, commission = commissionState))
    }

    private fun checkLimit(amount: Optional2<Money2>): Observable<PelneLinPaymentViewState> {
        val limit = limitStorage.limit
        val payment = amount.value
        // compareTo is used instead of equals, so scale is ignored and 0.00 counts as zero, giving
        // InvalidAmount. With limit.rest 500, an amount of 600 gives InsufficientLimit, while
        // exactly 500 goes on to be calculated.
        return if (payment == null || limit == null) {
            showCommissionState(payment, CommissionState.Idle)
        } else if (payment.sum.compareTo(BigDecimal.ZERO) == 0) {
            showCommissionState(payment, CommissionState.InvalidAmount)
        } else if (payment.sum.compareTo(limit.rest) > 0) {
            showCommissionState(payment, CommissionState.InsufficientLimit)
        } else {
            calculateCommission(payment)
        }
    }

    companion object {
        const val DEBOUNCE: Long = 250
    }
}
