package processor

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import payments.PaymentRepository
import ru.mw.exchange.usecase.UseCase
import ru.mw.pelnelin.analytics.PelneLinAnalytics
import ru.mw.pelnelin.data.entity.PaymentDTO
import ru.mw.pelnelin.data.entity.RefillStatusValue
import ru.mw.pelnelin.postpay.view.PelneLinPostPayView
import ru.mw.pelnelin.postpay.view.PelneLinPostPayViewState
import ru.mw.pelnelin.storage.PaymentStorage

/**
 * Loads the PelneLin post-pay state for InitIntent (PelneLinPostPayPresenter): the stored
 * payment first, then its refill status asked again from the server while it is still NONE.
 * Each loaded payment replaces the stored one and is reported to analytics; a failed request
 * reports the wallet top-up error and shows the refill as failed.
 */
class BalancesOffersMerger(
    private val storage: PaymentStorage,
    private val paymentRepository: PaymentRepository,
    private val analytics: PelneLinAnalytics
) : UseCase<PelneLinPostPayView.InitIntent, PelneLinPostPayViewState>() {

    override fun execute(input: Observable<PelneLinPostPayView.InitIntent>): Observable<PelneLinPostPayViewState> {
        return input.switchMap { load() }
    }

    private fun load(): Observable<PelneLinPostPayViewState> {
        val payment = storage.payment ?: return Observable.empty()
        val first = Observable.just(payment).doOnNext { analytics.showPaymentStatus(it) }
        if (payment.refillStatus.value != RefillStatusValue.NONE) {
            return first.map { PelneLinPostPayViewState.fromPayment(it) }
        }
        val polled = Observable.interval(POLL_SECONDS, TimeUnit.SECONDS, Schedulers.io())
            .take(MAX_POLLS)
            .concatMap { paymentRepository.getPayment(payment.posUid, payment.paymentUid) }
            .doOnNext { storage.payment = it }
            .takeUntil { it.refillStatus.value != RefillStatusValue.NONE }
            .filter { it.refillStatus.value != RefillStatusValue.NONE }
            .doOnNext { analytics.showPaymentStatus(it) }
        return first.concatWith(polled)
            .map { PelneLinPostPayViewState.fromPayment(it) }
            .onErrorReturn { failed(payment) }
    }

    private fun failed(payment: PaymentDTO): PelneLinPostPayViewState {
        analytics.showWalletTopUpError()
        return PelneLinPostPayViewState(RefillStatusValue.FAILED, payment.refillAmount.value)
    }

    private companion object {
        const val POLL_SECONDS = 2L
        const val MAX_POLLS = 30L
    }
}
