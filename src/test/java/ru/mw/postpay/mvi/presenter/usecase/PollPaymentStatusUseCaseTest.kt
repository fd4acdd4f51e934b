/*
 * Swaps the IO scheduler for trampoline and the computation scheduler for a TestScheduler. The use
 * case's calls then run in place, and its timed repeats move only when the clock is advanced. poll
 * gives the fake HistoryApi a queue of statuses, answering WAITING once the queue is empty, and
 * records each transaction id and type asked. The storage holds a 500 RUB payment whose response
 * carries transaction 777. After 60 s of test time, the emitted states are read as header states.
 */
package ru.mw.postpay.mvi.presenter.usecase

import app.history.item.SimpleHistoryItem
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.mw.history.api.HistoryApi
import ru.mw.history.model.entity.PaymentFilteredHistoryPOJO
import ru.mw.history.model.entity.PaymentHistoryPOJO
import ru.mw.jalvanex.PaymentResponse
import ru.mw.jalvanex.payment.ElmevikSum
import ru.mw.jalvanex.payment.Payment
import ru.mw.postpay.mvi.presenter.PostpayPresenter.ViewState.HeaderViewState
import ru.mw.postpay.mvi.presenter.PostpayPresenter.ViewState.Logo
import ru.mw.postpay.mvi.utils.StatusCheckException
import ru.mw.postpay.storage.PostpayPaymentStorage
import ru.mw.sinaprender.ElmevikPaymentPresenter
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Currency
import java.util.concurrent.TimeUnit

/** J24: after paying, the payment's status is polled every 5 s until it settles; the header follows it. */
@RunWith(RobolectricTestRunner::class)
class PollPaymentStatusUseCaseTest {

    private val clock = TestScheduler()
    private val asked = mutableListOf<String>()
    /**
     * Incremented by the use case's success callback.
     */
    private var successes = 0

    @Before fun timeIsOurs() {
        // Trampoline runs each IO subscription on the calling thread, so every ask happens inside
        // advanceTimeBy.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { clock }
    }

    /**
     * Clears both scheduler handlers so that later tests get the real schedulers.
     */
    @After fun reset() = RxJavaPlugins.reset()

    private fun poll(vararg statuses: String): List<HeaderViewState> {
        // Kotlin's ArrayDeque: removeFirstOrNull gives null once the queue is drained, and the
        // fake turns that null into WAITING.
        val answers = ArrayDeque(statuses.toList())
        val api = object : HistoryApi {
            override fun getTransaction(transactionId: String?, type: String?): rx.Observable<SimpleHistoryItem> {
                return rx.Observable.defer { // each retry asks the server again, as the real call does
                    asked += "$transactionId/$type"
                    rx.Observable.just(SimpleHistoryItem().apply { status = answers.removeFirstOrNull() ?: "WAITING" })
                }
            }
            // The remaining HistoryApi methods are not used by polling and answer with empty
            // streams.
            override fun getPayments(personId: String?, rows: Int?, startDate: String?, endDate: String?, nextTxnId: String?, nextTxnDate: String?,
                                     filter: String?, sources: ArrayList<String>?, card: String?): rx.Observable<PaymentHistoryPOJO> = rx.Observable.empty()
            override fun getPaymentsTotal(personId: String?, startDate: String?, endDate: String?, filter: String?): rx.Observable<PaymentFilteredHistoryPOJO> = rx.Observable.empty()
            override fun getPaymentOrder(personId: String?, txnId: Long): Observable<ResponseBody> = Observable.empty()
        }
        val storage = PostpayPaymentStorage().apply {
            setPaymentHolder(ElmevikPaymentPresenter.PaymentRequest(Payment().apply {
                sum = ElmevikSum(Currency.getInstance("RUB"), BigDecimal("500")) }, 99, null))
            setPaymentResponse(PaymentResponse("p1", PaymentResponse.Transaction(777L, null)))
        }
        val states = PollPaymentStatusUseCase(api, storage) { successes++ }.execute(Observable.just(Unit)).test()
        // 60 s at the 5 s interval leaves room for the twelve asks of the give-up case.
        clock.advanceTimeBy(60, TimeUnit.SECONDS)
        // Every state is cast to HeaderViewState, so any other state type emitted would throw
        // here.
        return states.values().map { it as HeaderViewState }
    }

    @Test
    fun waitingIsPolledAgainUntilSuccess() {
        val states = poll("WAITING", "SUCCESS")
        // Two asks for two answers: WAITING leads to another poll and SUCCESS ends it. 777 comes
        // from the stored response's transaction, and OUT is the type asked.
        assertEquals(listOf("777/OUT", "777/OUT"), asked)
        assertEquals(listOf(Logo.WAITING, Logo.OK), states.map { it.logo })
        assertTrue(states.last().subtitle.contains("500"))
        // Exactly one success callback, for the one SUCCESS answer.
        assertEquals(1, successes)
    }

    @Test
    fun declinedPaymentShowsTheErrorHeaderAndNoSuccess() {
        // One ERROR answer ends the polling. The header goes from the WAITING logo shown first to
        // the ERROR logo.
        assertEquals(listOf(Logo.WAITING, Logo.ERROR), poll("ERROR").map { it.logo })
        assertEquals(0, successes)
    }

    @Test
    fun pollingGivesUpAfterTwelveAsksAndStaysWaitingWithTheError() {
        // No statuses are given, so every ask is answered WAITING until the use case stops asking.
        val last = poll().last()
        assertEquals(12, asked.size)
        assertEquals(Logo.WAITING, last.logo)
        assertTrue(last.error is StatusCheckException)
    }
}
