package ru.mw.replenishment.model

import billapi.PaymentCache
import com.fasterxml.jackson.databind.ObjectMapper
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import replenish.deeplink.DeeplinkHandler
import replenish.deeplink.SbpMe2MePullDisabled
import replenish.deeplink.SbpMe2MePullEnabled
import replenishment.ReplenishmentEndpoints
import replenishment.TermsService
import ru.mw.jalvanex.TermsSources
import ru.mw.pelnelin.featureflag.PelneLinFeatureFactory
import ru.mw.repositories.replenishment.ReplenishmentItem
import rx.Observable as Observable1

/** J30: ways to top up — the list from the server, less the ways the user's payment terms and balance currency don't offer. */
@RunWith(RobolectricTestRunner::class)
class ReplenishmentModelTest {

    private var loads = 0
    private var terms = """{"result":[{"type":"newLinkedCard"}]}"""

    // the servers' edge: the static list of ways and the user's payment terms
    private val endpoints = object : ReplenishmentEndpoints {
        override fun getReplenishmentDefault() = Observable1.just(ObjectMapper().readValue("""{"items":[
            {"type":"bankcard","title":"Картой"},{"type":"mobile","title":"С телефона"},
            {"type":"sbp_me_2_me","title":"Из другого банка"},{"type":"bank","title":"Банки"}]}""", ReplenishmentItem::class.java))
                .also { loads++ }
        override fun getReplenishmentItem() = Observable1.empty<ReplenishmentItem>()
    }
    private val termsService = object : TermsService {
        override fun getTerms() = io.reactivex.Observable.just(ObjectMapper().readValue(terms, TermsSources::class.java))
    }

    private fun model(sbp: DeeplinkHandler) = ReplenishmentModel(endpoints, termsService,
            Proxy.newProxyInstance(PaymentCache::class.java.classLoader, arrayOf(PaymentCache::class.java)) { _, _, _ -> null } as PaymentCache,
            PelneLinFeatureFactory().createDefault(), sbp)

    private fun ReplenishmentModel.titles(currency: String?) = getReplenishmentItems(currency).blockingFirst().map { it.title }

    @Before fun io() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

    @After fun reset() = RxJavaPlugins.reset()

    @Test
    fun cardTermsKeepTheCardWayAndRoubleBalanceKeepsSbp() {
        val model = model(SbpMe2MePullEnabled())
        // no mobile payment in the terms: the mobile way goes
        assertEquals(listOf("Картой", "Из другого банка", "Банки"), model.titles("RUB"))
        // other currency: no SBP from another bank; the list is served from the cache
        assertEquals(listOf("Картой", "Банки"), model.titles("USD"))
        assertEquals(1, loads)
    }

    @Test
    fun mobileTermsKeepTheMobileWayAndSbpOffDropsIt() {
        terms = """{"result":[{"type":"mts"}]}"""
        assertEquals(listOf("С телефона", "Банки"), model(SbpMe2MePullDisabled()).titles("RUB"))
    }
}
