/*
 * Builds MainPresenter by hand with each dependency replaced by a java.lang.reflect.Proxy, and
 * binds a proxied MainView whose accept calls are recorded as rendered ContentState values. Only
 * the balance and bill sources give data; the other Rx methods return streams that never emit. IO
 * work runs on the calling thread, and shownBills drains the main looper before reading the last
 * state. The tests swipe bills, refresh and close the block, reading the bill ids from that last
 * state each time.
 */
package ru.mw.main

import android.accounts.Account
import android.os.Looper
import app.banner.BalanceMainEntity
import app.banner.BalanceMainList
import app.banner.BillEntity
import app.banner.BillListItem
import app.banner.BillsList
import app.payments.data.TopProvidersModel
import io.reactivex.Observable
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
import ru.mw.authentication.objects.AuthSession
import ru.mw.bill.dto.Price
import ru.mw.bill.dto.ProviderForBill
import ru.mw.featurestoggle.feature.stories.StoriesConfig
import ru.mw.moneyutils.Money2
import stories.feature.StoriesFeatureImpl

/** J09: the home screen — the balances with the bills to pay under them; a bill swiped away or the bills block closed stays gone until a refresh. */
@RunWith(RobolectricTestRunner::class)
class MainPresenterTest {

    // the data edge: each source answers only what the test gives it; the rest never answers
    private fun <T> edge(type: Class<T>, answer: (String, Array<Any?>?) -> Any? = { _, _ -> null }): T =
            type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, a -> answer(m.name, a) ?: when (m.returnType) {
            // RxJava 2 Observable and Single and RxJava 1 Observable each get a silent stream; any
            // other return type gets null, which a method returning a primitive cannot accept.
            Observable::class.java -> Observable.never<Any>()
            io.reactivex.Single::class.java -> io.reactivex.Single.never<Any>()
            rx.Observable::class.java -> rx.Observable.never<Any>()
            else -> null
        }
    })

    /**
     * The total the bills page reports; the page itself holds bill ids 1 up to min(3, billCount).
     */
    private var billCount = 5
    /**
     * Each bill is READY at 10.00 with a provider named after its id.
     */
    private fun bill(id: Long) = BillEntity(id, null, "ext$id", ProviderForBill(id, null, null, "Shop $id"), "READY", Price(BigDecimal("10.00"), 643))
    /**
     * Each accept call appends the state, so the last entry is the screen as it stands.
     */
    private val rendered = mutableListOf<ContentState>()

    private val presenter = MainPresenter().apply {
        // Method names are matched as text; every other repository method falls back to the silent
        // default.
        modelBalance = edge(billapi.BillsRepository::class.java) { it, _ -> if (it == "fetchBillTypes")
            Observable.just(listOf(BalanceMainEntity("qw_wallet_rub", 643, Money2(java.util.Currency.getInstance("RUB"), BigDecimal("100.00")), true))) else null }
        // billCount is read on each fetch: with 5 the page is 5 paired with bills 1, 2, 3; with 1
        // it is 1 paired with bill 1 alone.
        modelBill = edge(billapi.BillPaymentApi::class.java) { it, _ -> if (it == "fetchBillsPage") Observable.just(billCount to (1L..minOf(3, billCount).toLong()).map(::bill)) else null }
        // TopProvidersModel is a real object fed silent edges and a session with an account set.
        modelTop = TopProvidersModel(edge(banners.TopProvidersApi::class.java), AuthSession().apply { setAccount(Account("+79001234567", "ru.mw.account")) },
                edge(app.providers2.ProviderCatalog::class.java), edge(ru.mw.contentproviders.ProviderRemoteSource::class.java))
        modelFav = edge(billapi.ServicesApi::class.java)
        evamModel = edge(billapi.PaymentCache::class.java)
        analyticAggregator = app.analytics6.MainScreenAnalytics()
        feedModel = edge(ru.mw.feed.model.FeedContract::class.java)
        creditModel = edge(ru.mw.credit.data.CreditStatusModel::class.java)
        // dagger.Lazy builds the stories dependencies only when the presenter first asks for them.
        storiesModel = dagger.Lazy { edge(ru.mw.stories.model.StoriesRepository::class.java) }
        storiesFeature = dagger.Lazy { StoriesFeatureImpl(StoriesConfig.BOTTOM_BANNERS) }
        sbpC2bFeature = edge(app.qrscanner.QrScannerHandler::class.java)
        sendingRootInfoFeature = edge(rootinfo.RootInfoSource::class.java)
        promoModalBannerFeature = edge(ui.EvamInteractor::class.java)
    }

    /**
     * Work placed on the IO scheduler runs at once on the calling thread, so results wait only on
     * the main looper.
     */
    @Before fun io() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

    /**
     * Restores RxJava's default schedulers so the hook does not carry into other tests.
     */
    @After fun reset() = RxJavaPlugins.reset()

    /**
     * Null means the last state holds no BillsList, which is how a removed bills block reads; the
     * !! fails if a state arrives with no data.
     */
    private fun shownBills(): List<Long>? {
        shadowOf(Looper.getMainLooper()).idle()
        return rendered.last().data!!.filterIsInstance<BillsList>().singleOrNull()?.list?.filterIsInstance<BillListItem.Bill>()?.map { it.id }
    }

    /**
     * bindView starts the loads, so billCount must be set before open is called.
     */
    private fun open() = presenter.bindView(edge(MainView::class.java) { name, a -> if (name == "accept") rendered.add(a!![0] as ContentState) else null })

    @Test
    fun balancesAndBillsShowAndASwipedBillStaysGoneUntilRefresh() {
        open()
        assertEquals(listOf(1L, 2L, 3L), shownBills())
        val balances = rendered.last().data!!.filterIsInstance<BalanceMainList>().single()
        assertEquals(listOf("qw_wallet_rub"), balances.items.map { it.alias })

        presenter.onBillIdSelected(2)
        // five bills with three of them loaded: the two left show and the section keeps its balances
        assertEquals(listOf(1L, 3L), shownBills())
        assertEquals(null, rendered.last().error)
        // Refresh reloads the page, so the swiped bill 2 is back.
        presenter.onRefresh()
        assertEquals(listOf(1L, 2L, 3L), shownBills())
        // Closing drops the BillsList from the state altogether, not just its bills.
        presenter.onBillsClosed()
        assertEquals(null, shownBills())
    }

    @Test
    fun lastBillSwipedAwayLeavesNoBillsBlock() {
        // One bill in all, so the page holds only bill 1; swiping it must remove the block without
        // setting an error.
        billCount = 1
        open()
        presenter.onBillIdSelected(1)
        assertEquals(null, shownBills())
        assertEquals(null, rendered.last().error)
    }
}
