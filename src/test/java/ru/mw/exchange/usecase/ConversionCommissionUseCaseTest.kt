/*
 * Runs the conversion and commission use cases on RxJava 2 input. Their gateway, reached through
 * ElmevikProvider, is a dynamic proxy over ElmevikGateway that returns RxJava 1 observables of a
 * ComplexCommission parsed from JSON. Calls are logged in asked and dispatched actions in
 * dispatched. The emitted view states are collected by a test observer that waits up to 5 seconds.
 * The ExchangeCache is shared state: each run sets its target amount, and the retry test also
 * gives it account lists.
 */
package ru.mw.exchange.usecase

import android.accounts.Account
import android.app.Application
import app.di.exchange2.ElmevikProvider
import app.elmevik.terms.ElmevikGateway
import com.fasterxml.jackson.databind.ObjectMapper
import io.reactivex.Observable
import java.lang.reflect.Proxy
import java.math.BigDecimal
import java.util.Currency
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.mw.authentication.objects.AuthSession
import ru.mw.exchange.presenter.CallbackProvider
import ru.mw.exchange.presenter.ExchangeCache
import ru.mw.exchange.view.ConversionHolderData
import ru.mw.jalvanex.ComplexCommission
import ru.mw.moneyutils.Money2
import ru.mw.mvi.ActionConsumer
import ru.mw.sinaprender.entity.fields.dataTypes.SelectField

/** J39: convert between balances — the conversion's cost is asked for the entered amount. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConversionCommissionUseCaseTest {

    private val asked = mutableListOf<Any>()
    private val dispatched = mutableListOf<Any>()
    /**
     * Rejects any method but getOnlineCommission and records its second argument, so asked counts
     * commission requests.
     */
    private val gateway = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ElmevikGateway::class.java)) { _, method, args ->
        assertEquals("getOnlineCommission", method.name)
        asked += args[1]
        rx.Observable.just(ObjectMapper().readValue("""{"withdrawToEnrollmentRate": 90.5,
            "withdrawSum": {"currency": "643", "amount": 9050}}""", ComplexCommission::class.java))
    } as ElmevikGateway
    private val session = AuthSession().apply { setAccount(Account("+79001234567", "ru.mw.account")) }
    private val cache = ExchangeCache()

    private fun commission(sum: String): List<ru.mw.exchange.presenter.ExchangeViewState.PaymentViewState> {
        val amount = Money2(Currency.getInstance("USD"), BigDecimal(sum))
        // The cache is given the same amount that the input stream carries.
        cache.currentToAmount = amount
        return ConversionCommissionUseCase(cache, session, ElmevikProvider(gateway, session),
                object : ActionConsumer { override fun dispatch(action: Any) { dispatched += action } })
                .execute(Observable.just(amount)).test().awaitDone(5, TimeUnit.SECONDS).values()
    }

    @Test
    fun commissionIsAskedForTheAmountAndItsRubleCostOffered() {
        val states = commission("100")
        assertEquals(1, asked.size)
        assertTrue(states.all { it.error == null })
        // the rouble sum to be withdrawn is offered (as "9 050,00 ₽" or the like)
        val offered = (dispatched.single() as CallbackProvider).money
        // Only digits are compared, so grouping, decimal separator and currency sign do not
        // matter. The withdraw sum 9050 must come first among them.
        assertTrue(offered, offered.filter(Char::isDigit).startsWith("9050"))
    }

    @Test
    fun zeroAmountIsRefusedWithoutAsking() {
        // BigDecimal equality depends on scale, so 0 and 0.00 are not equal there. Both are
        // expected to be refused.
        listOf("0", "0.00").forEach {
            assertEquals(it, "Введите корректную сумму", commission(it).single().error?.message)
        }
        assertTrue(asked.isEmpty())
        assertNull(dispatched.firstOrNull())
    }

    @Test
    fun aFailedAskDoesNotStopLaterAsks() {
        var calls = 0
        // Fails with an IOException on the first call and answers normally from the second,
        // without checking the method name.
        val failingOnce = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ElmevikGateway::class.java)) { _, _, _ ->
            if (calls++ == 0) rx.Observable.error<ComplexCommission>(java.io.IOException("offline"))
            else rx.Observable.just(ObjectMapper().readValue("""{"withdrawToEnrollmentRate": 90.5,
                "withdrawSum": {"currency": "643", "amount": 9050}, "enrollmentSum": {"currency": "840", "amount": 100}}""", ComplexCommission::class.java))
        } as ElmevikGateway
        cache.currentToAmount = Money2(Currency.getInstance("USD"), BigDecimal("100"))
        cache.viewState = ConversionHolderData(fromAccountList = SelectField("from_account", "Со счета", "643", listOf(SelectField.SelectItem("RUB", "643"))),
                toAccountList = SelectField("to_account", "На счет", "840", listOf(SelectField.SelectItem("USD", "840"))))
        // intervalRange emits two ticks, one at once and one after a second, and each tick asks
        // again. Two calls and an error-free last state show that the first failure did not end
        // the stream.
        val states = CommissionUseCase(cache, session, ElmevikProvider(failingOnce, session),
                object : ActionConsumer { override fun dispatch(action: Any) { dispatched += action } })
                .execute(Observable.intervalRange(0, 2, 0, 1, TimeUnit.SECONDS).map { Unit })
                .test().awaitDone(5, TimeUnit.SECONDS).values()
        assertEquals(2, calls)
        assertNull(states.last().error)
    }
}
