/*
 * Runs ExchangeRatePresenter on the plain JVM with both main-thread scheduler hooks set to
 * trampoline, so each reply is handled before the call that triggered it returns. The repository
 * hands out the queued replies in order, one per load, and the bound view records every state.
 * rates() builds an ExchangeRate from rows of a code and two rates, and skips either rate when its
 * string is empty.
 */
package ru.mw.exchangeRate.presenter

import exchangerate.ExchangeRateRepository
import io.reactivex.Observable
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.util.Currency
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.mw.exchangeRate.presenter.ExchangeRatePresenter.ExchangeRateViewState
import ru.mw.exchangeRate.view.ExchangeRateView
import ru.mw.objects.ExchangeRate

/** J40: exchange rates — buy and sale prices per currency row, in the screen's order. */
class ExchangeRatePresenterTest {

    init {
        RxAndroidPlugins.setInitMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    private val rub = Currency.getInstance("RUB")
    private val states = mutableListOf<ExchangeRateViewState>()
    private val replies = mutableListOf<Observable<ExchangeRate>>()

    private fun open(): ExchangeRatePresenter = ExchangeRatePresenter(object : ExchangeRateRepository {
        // removeAt(0) throws if the presenter loads more often than replies were queued.
        override fun getExchangeRates() = replies.removeAt(0)
    }).apply {
        bindView(object : ExchangeRateView {
            override fun accept(viewState: ExchangeRateViewState) { states += viewState }
        })
    }

    private fun rates(vararg rows: Triple<String, String, String>) = ExchangeRate().apply {
        rows.forEach { (code, perRub, rubPer) ->
            val c = Currency.getInstance(code)
            if (perRub.isNotEmpty()) addRate(c, rub, BigDecimal(perRub)) // getRate(RUB, c)
            if (rubPer.isNotEmpty()) addRate(rub, c, BigDecimal(rubPer)) // getRate(c, RUB)
        }
    }

    @Test
    fun ratesBecomeRowsInScreenOrder() {
        // EUR gets only one rate, and the expected rows leave it out. KZT is shown per 100 units:
        // buy is 100 / 5 = 20 and sale is 0.2134 × 100 = 21,34. USD is shown per unit: buy is 1 /
        // 0.0111 ≈ 90,09 and sale is 88,50.
        replies += Observable.just(rates(Triple("USD", "0.0111", "88.5"), Triple("EUR", "0.01", ""),
                Triple("KZT", "5", "0.2134")))
        open()
        val last = states.last()
        assertEquals(false, last.isLoading)
        assertTrue(last.data!![0] is Title)
        assertEquals(listOf(
                ExchangeData(ru.mw.R.drawable.exchange_kzt_flag, Currency.getInstance("KZT"), "20", "21,34", 100),
                ExchangeData(ru.mw.R.drawable.exchange_usa_flag, Currency.getInstance("USD"), "90,09", "88,50", 1)),
                last.data!!.drop(1))
    }

    @Test
    fun failedLoadShowsTheErrorAndAReloadRecovers() {
        val failure = RuntimeException("offline")
        replies += Observable.error(failure)
        replies += Observable.just(rates(Triple("CNY", "0.08", "12.1")))
        val presenter = open()
        assertEquals(ExchangeRateViewState(null, false, failure), states.last())
        presenter.requestLoading()
        // 1 / 0.08 = 12.5, shown as 12,50.
        assertEquals(listOf("12,50"), states.last().data!!.filterIsInstance<ExchangeData>().map { it.buy })
        assertNull(states.last().error)
    }
}
