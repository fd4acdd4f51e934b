/*
 * Checks the soft-POS top-up feature against a proxied PaymentCache and an in-memory
 * ReplenishmentEndpoints. topUpWays merges the loaded items into three fixed ones, and
 * resolveDeepLink picks the activity the link opens. The proxy returns the mutable ids set for
 * both getIds and getFavouriteIds, so a test changes what the feature sees by reassigning that set
 * before it calls. staticLoads counts calls to the static content endpoint.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.mw.pelnelin.featureflag

import billapi.PaymentCache
import com.fasterxml.jackson.databind.ObjectMapper
import io.reactivex.Observable
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import replenishment.ReplenishmentEndpoints
import ru.mw.Main
import ru.mw.pelnelin.host.view.PelneLinHostActivity
import ru.mw.repositories.replenishment.ReplenishmentItem

/** J34: top up by tapping a card — offered only when the user's banners carry the soft-POS promo; the link then opens the soft-POS host. */
@RunWith(RobolectricTestRunner::class)
class PelneLinFeatureTest {

    /**
     * JUnit builds a fresh instance for each test, so every test starts with the promo id unless
     * it reassigns the set. The proxy reads the set on each call, so a new value takes effect
     * without rebuilding banners.
     */
    private var ids = setOf("https://promo.wallet.example/tap2go?utm=banner")
    private var staticLoads = 0

    // the banners and static content servers' edge
    private val banners = Proxy.newProxyInstance(PaymentCache::class.java.classLoader, arrayOf(PaymentCache::class.java)) { _, m, _ ->
        when (m.name) { "getIds" -> ids; "getFavouriteIds" -> Observable.just(ids); else -> null }
    } as PaymentCache
    /**
     * The increment sits in also, so it runs when getReplenishmentItem is called, not when its
     * Observable is subscribed. staticLoads therefore counts calls.
     */
    private val endpoints = object : ReplenishmentEndpoints {
        override fun getReplenishmentDefault() = rx.Observable.empty<ReplenishmentItem>()
        override fun getReplenishmentItem() = rx.Observable.just(item("soft_pos", "Приложить карту")).also { staticLoads++ }
    }

    private fun item(type: String, title: String) = ObjectMapper().readValue("""{"type":"$type","title":"$title"}""", ReplenishmentItem::class.java)

    private fun topUpWays(): List<String> {
        val items = mutableListOf(item("bankcard", "Картой"), item("qiwi", "С кошелька"), item("bank", "Банки"))
        // loadItems reads the banners and the endpoint, and blockingFirst takes its first
        // emission. The result then shows in the items list itself, which is why that list is
        // mapped rather than a returned value.
        EnabledPelneLinFeature().run { mergeItems(items, loadItems(banners, endpoints).blockingFirst()) }
        return items.map { it.title }
    }

    @Test
    fun promoBannerOffersTheCardTapAfterTheWalletWayAndTheLinkOpensIt() {
        // With the promo present, the card-tap item lands third: after the wallet way and before
        // the banks.
        assertEquals(listOf("Картой", "С кошелька", "Приложить карту", "Банки"), topUpWays())
        val target = EnabledPelneLinFeature().resolveDeepLink(banners, RuntimeEnvironment.getApplication())
        assertEquals(PelneLinHostActivity::class.java, target.activityClazz)
    }

    @Test
    fun withoutThePromoNothingIsOfferedAndTheLinkGoesHome() {
        ids = setOf("https://promo.wallet.example/other")
        assertEquals(listOf("Картой", "С кошелька", "Банки"), topUpWays())
        // Zero shows that loadItems never called the static content endpoint once the promo was
        // missing.
        assertEquals(0, staticLoads)
        assertEquals(Main::class.java, EnabledPelneLinFeature().resolveDeepLink(banners, RuntimeEnvironment.getApplication()).activityClazz)
    }
}
