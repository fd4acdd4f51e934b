/*
 * Runs WithdrawalPackagePresenter over the production model with every server call answered in
 * memory. packagesApi returns the current and offered packages held in mutable fields, and
 * configApi returns the package terms. Limits and identification get proxies that answer empty
 * lists or null. The view is a proxy that records each state passed to accept. open binds it and
 * idles the main looper, so the last recorded state is the one the screen would show. Each test
 * sets current and offered before calling open.
 */
package ru.mw.tariffs.withdrawal.presenter

import android.accounts.Account
import android.os.Looper
import app.config.api.WalletConfigApi
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import limits.LimitsModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.mw.authentication.objects.AuthSession
import ru.mw.identification.model.IdentificationRepository
import ru.mw.tariffs.withdrawal.model.CurrentWithdrawalPackageInfoDto
import ru.mw.tariffs.withdrawal.model.PackageConditions
import ru.mw.tariffs.withdrawal.model.WithdrawalPackageApi
import ru.mw.tariffs.withdrawal.model.WithdrawalPackageDto
import ru.mw.tariffs.withdrawal.model.WithdrawalPackageModelProd
import ru.mw.tariffs.withdrawal.presenter.WithdrawalPackagePresenter.PackageViewState
import ru.mw.tariffs.withdrawal.view.WithdrawalPackageView
import ru.mw.velteFen.model.limits.GetActualLimitsResponse
import ru.valrilix.api.qw.limits.controller.LimitsControllerV1Api

/** J37: choose a withdrawal tariff package — without a package the packages to buy are listed, the first chosen; with one, the extensions or the top tariff's terms. */
@RunWith(RobolectricTestRunner::class)
class WithdrawalPackagePresenterTest {

    private val json = ObjectMapper()
    /**
     * A minimal package JSON, available and priced; it is used both in the offered list and when a
     * package is chosen.
     */
    private fun pack(id: String) = """{"packageId":"$id","name":"Тариф $id","price":{"amount":99.0,"currency":643},"availability":{"available":true}}"""
    /**
     * By default no package is held, so the first-buy list is expected.
     */
    private var current: Observable<CurrentWithdrawalPackageInfoDto> = Observable.just(CurrentWithdrawalPackageInfoDto(false, null, null))
    private var offered = "[${pack("p1")},${pack("p2")}]"

    // the servers' edge: profile packages, limits, static terms
    private fun <T> edge(type: Class<T>, answer: (String) -> Any? = { null }): T =
            type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, _ -> answer(m.name) })
    private val packagesApi = object : WithdrawalPackageApi {
        override fun getCurrentPackageInfo(personId: String) = current
        override fun getPackages(personId: String) = Observable.just(json.readValue(offered, object : TypeReference<List<WithdrawalPackageDto>>() {}))
    }
    /**
     * Only fetchPackageConditions answers. Its maxTariff title is what the top-tariff test reads
     * back.
     */
    private val configApi = edge(WalletConfigApi::class.java) { if (it == "fetchPackageConditions") Observable.just(json.readValue(
            """{"title":"t","subtitle":"s","terms":[],"chatTitle":"c","chatButton":"b","maxTariff":{"title":"Максимальный","description":[]}}""",
            PackageConditions::class.java)) else null }
    private val session = AuthSession().apply { setAccount(Account("+79001234567", "ru.mw.account")) }
    private val limits = LimitsModel(session, object : LimitsControllerV1Api {
        // Returns an empty list for RU whatever wallet number or filter is asked.
        override fun getActualLimits(walletNumber: Long, limitsFilter: List<String>) = Observable.just(GetActualLimitsResponse(mapOf("RU" to emptyList())))
    }, edge(veltefen.provider.LimitTypesProvider::class.java) { emptyList<Any>() })
    private val identification = IdentificationRepository(edge(ru.mw.identification.api.status.IdentificationApi::class.java), session, null, null, null)

    private val states = mutableListOf<PackageViewState.AllState>()
    private val presenter = WithdrawalPackagePresenter(WithdrawalPackageModelProd(session, packagesApi, configApi), limits, identification)

    @Before fun io() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

    @After fun reset() = RxJavaPlugins.reset()

    private fun open(): PackageViewState.AllState {
        // Only accept is recorded; every other view call returns null.
        presenter.bindView(Proxy.newProxyInstance(WithdrawalPackageView::class.java.classLoader, arrayOf(WithdrawalPackageView::class.java)) { _, m, a ->
            if (m.name == "accept") states.add(a[0] as PackageViewState.AllState) else null } as WithdrawalPackageView)
        shadowOf(Looper.getMainLooper()).idle()
        // last() throws if no state reached the view.
        return states.last()
    }

    /**
     * Fails with a cast error when the list is not a first-buy list.
     */
    private fun PackageViewState.AllState.flagged() = (list as PackageViewState.PackageListState.FirstBuyState).availablePackages.map { it.dto.packageId to it.selected }

    @Test
    fun withoutAPackageThePackagesToBuyAreListedAndTheChosenOneFlagged() {
        val shown = open()
        assertEquals("Выберите тариф", shown.list.title)
        assertEquals(listOf("p1" to true, "p2" to false), shown.flagged())
        // Selecting p2 must move the flag from p1 to p2 and set selected; the idle that follows
        // lets the new state reach the view.
        presenter.onPackageSelected(json.readValue(pack("p2"), WithdrawalPackageDto::class.java))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("p1" to false, "p2" to true), states.last().flagged())
        assertEquals("p2", states.last().selected?.dto?.packageId)
    }

    @Test
    fun withAPackageAndNothingMoreToBuyTheTopTariffTermsShow() {
        // Holding a package with nothing offered must lead to the maximal state, showing the terms
        // configApi returns, with nothing selected.
        current = Observable.just(CurrentWithdrawalPackageInfoDto(true, 1, "Тариф p1"))
        offered = "[]"
        val shown = open()
        assertEquals("Максимальный", (shown.list as PackageViewState.PackageListState.MaximalPackageState).conditions.title)
        assertEquals(null, shown.selected)
    }

    @Test
    fun failedCurrentPackageRequestShowsTheError() {
        // The failure's message must reach the view as the state's error.
        current = Observable.error(RuntimeException("offline"))
        assertEquals("offline", open().error?.message)
    }
}
