/*
 * Drives QvcOrderPresenter over the real QvcOrderServiceImpl and checks what the view is told. A
 * reflective proxy takes the place of the cards service and records each call. Binding the view
 * starts the order. The IO scheduler is made trampoline and the main looper is idled, so results
 * reach the view before the assertions. The create call always answers DRAFT with operation op1.
 * The submit answer is swapped through the submitted field to cover payment-required, completed,
 * failed and erroring orders.
 */
package ru.mw.cards.qvc.presenter

import android.accounts.Account
import android.os.Looper
import app.cards.order.OrderView
import app.cards.order.OrderViewState
import app.welrarix.QvcOrderServiceImpl
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.mw.authentication.objects.AuthSession
import ru.mw.cards.list.api.dto.CardOperationResult
import ru.mw.cards.ordering.api.WelraRixService
import ru.mw.cards.ordering.dto.OrderQvcRequest
import ru.mw.history.api.Money2
import rx.Observable

/** J51: issue a virtual card — the order is created and submitted; it then asks for payment or shows the issued card. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QvcOrderPresenterTest {

    /**
     * Each entry is the call name, its first argument and either the card alias or the operation
     * id. The expected entries lack the account's leading plus, so the service passes only the
     * phone digits.
     */
    private val calls = mutableListOf<String>()
    private val price = Money2(BigDecimal("199"), 643)
    /**
     * Default submit answer is card 7 with a price of 199. The first test expects this to become
     * submitPayment with op1, 7 and 199.
     */
    private var submitted: Observable<CardOperationResult> = Observable.just(CardOperationResult(7, 1, "op1", price, "PAYMENT_REQUIRED"))

    // the cards server's edge
    private val api = Proxy.newProxyInstance(WelraRixService::class.java.classLoader, arrayOf(WelraRixService::class.java)) { _, m, a ->
        when (m.name) {
            "createQvcOrder" -> Observable.just(CardOperationResult(null, 1, "op1", null, "DRAFT"))
                    .also { calls += "create ${a[0]} ${(a[1] as OrderQvcRequest).cardAlias}" }
            "submitOrder" -> submitted.also { calls += "submit ${a[0]} ${a[1]}" }
            else -> throw AssertionError(m.name)
        }
    } as WelraRixService

    private val seen = mutableListOf<String>()
    private val states = mutableListOf<OrderViewState>()
    private val view = object : OrderView {
        override fun getCardAlias() = "qvc-cpa-debit"
        override fun submitPayment(id: String, cardId: Long?, price: Money2?) { seen += "pay $id $cardId ${price?.amount}" }
        override fun onCardSelected(cardId: Long?) { seen += "card $cardId" }
        override fun accept(viewState: OrderViewState) { states += viewState }
    }

    /**
     * Trampoline runs Schedulers.io() work on the calling thread, so the chain completes inside
     * order(). The reset after each test restores the default schedulers.
     */
    @Before fun io() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

    @After fun reset() = RxJavaPlugins.reset()

    /**
     * Each call builds a new presenter and service, so calling order() again repeats create and
     * submit. The calls, seen and states lists keep growing across calls, which is why later
     * checks read last().
     */
    private fun order() {
        QvcOrderPresenter(QvcOrderServiceImpl(api, AuthSession().apply { setAccount(Account("+79001234567", "ru.mw.account")) }))
                .bindView(view)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun submittedOrderAsksForPaymentOrShowsTheIssuedCard() {
        order()
        assertEquals(listOf("create 79001234567 qvc-cpa-debit", "submit 79001234567 op1"), calls)
        assertEquals(listOf("pay op1 7 199"), seen)
        assertEquals(false, states.last().isLoading)

        // COMPLETED with no price makes the presenter report card 7 through onCardSelected instead
        // of asking for payment.
        submitted = Observable.just(CardOperationResult(7, 1, "op1", null, "COMPLETED"))
        order()
        assertEquals("card 7", seen.last())
    }

    @Test
    fun failedOrderOrRequestShowsAnError() {
        // A FAILED status from an otherwise successful submit is shown as a generic error message.
        submitted = Observable.just(CardOperationResult(null, 1, "op1", null, "FAILED"))
        order()
        assertEquals("Что-то пошло не так. Пожалуйста, попробуйте позже.", states.last().error?.message)
        // An erroring submit shows the exception's own message instead.
        submitted = Observable.error(RuntimeException("offline"))
        order()
        assertEquals("offline", states.last().error?.message)
        // Neither failure reaches submitPayment or onCardSelected.
        assertEquals(emptyList<String>(), seen)
    }
}
