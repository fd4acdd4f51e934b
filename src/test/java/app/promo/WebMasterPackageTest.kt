/*
 * Drives WebMasterPackagePresenter with a WebMasterPackageStore over a scripted VasSubscriptionApi
 * and a reflective CardsApi proxy, then reads the last emitted WebMasterViewState. An ENABLED
 * subscription leads to one subscription call, then getCardList for the package alias, and a
 * PackageActive state once cards arrive. A DISABLED one yields PackageExpired when wasEnabledTo is
 * set and NoPackage otherwise, while a failed load yields an error state; none of these three asks
 * for cards. `calls` collects the requests of both fakes in order, and `cards` is the subject
 * through which a test hands card lists to the actor.
 */
package app.promo

import android.accounts.Account
import app.webmaster.state.ErrorState
import app.webmaster.state.PackageState
import app.webmaster.state.WebMasterViewState
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import java.lang.reflect.Proxy
import java.util.Date
import java.util.concurrent.TimeUnit
import master.promo.PromoDecorator
import master.promo.StatusPromoDecorator
import masterref.MasterRefItemsList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.mw.authentication.objects.AuthSession
import ru.mw.cards.list.api.CardsApi
import ru.mw.cards.webmaster.analytics.WebmasterAnalytics
import ru.mw.cards.webmaster.model.WebmasterCardsActor
import ru.mw.cards.list.presenter.item.FooterItem
import ru.mw.cards.list.presenter.item.StringKeyItem
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.vasSubscription.api.VasSubscriptionApi
import ru.mw.vasSubscription.api.model.VasStatus
import ru.mw.vasSubscription.api.model.VasSubscriptionDto
import ru.mw.vasSubscription.api.model.VasTermsDto
import ru.mw.vasSubscription.model.webMasterPackage.PackageResult
import ru.mw.vasSubscription.model.webMasterPackage.WebMasterPackageStore

/** J61: the "Master" package screen — the subscription status decides between the cards, a renewal offer and an offer to subscribe. */
@RunWith(RobolectricTestRunner::class)
class WebMasterPackageTest {

    /**
     * Shared by both fakes across all screens a test opens, so sizes asserted on it count
     * subscription and card calls together.
     */
    private val calls = mutableListOf<String>()
    /**
     * An RxJava 1 replay subject returned by every proxy call; it emits only when a test calls
     * onNext, so the test decides when the cards arrive.
     */
    private val cards = rx.subjects.ReplaySubject.create<List<Any>>()
    /**
     * Every CardsApi method logs its name and argument list and returns the same subject, whatever
     * method was called.
     */
    private val cardsApi = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CardsApi::class.java)) { _, m, args ->
        calls += "${m.name} ${args?.toList()}"
        cards
    } as CardsApi

    /**
     * Builds the presenter, feeds one Unit and polls the states every 10 ms for up to 20 s until
     * `done` holds for the last one; the last state is returned even if the deadline passed first.
     * By default it waits for loading to be null.
     */
    private fun screen(subscription: Single<VasSubscriptionDto>, done: (WebMasterViewState) -> Boolean = { it.loading == null }): WebMasterViewState {
        val vas = object : VasSubscriptionApi {
            override fun vasSubscription(prsId: String, vasAlias: String): Single<VasSubscriptionDto> {
                calls += "vasSubscription $prsId $vasAlias"
                return subscription
            }
            override fun vasTerms(prsId: String, vasAlias: String): Single<VasTermsDto> = throw AssertionError()
        }
        // The asserted call shows this formatted account name sent as its digits only.
        val store = WebMasterPackageStore(AuthSession().apply { setAccount(Account("+7 912 345-67-89", "ru.mw")) }, vas)
        val states = WebMasterPackagePresenter(store, WebmasterCardsActor(cardsApi), WebmasterAnalytics(), StatusPromoDecorator(), MasterRefItemsList())
                .execute(Observable.just(Unit)).test()
        val end = System.currentTimeMillis() + 20000
        while (states.values().lastOrNull()?.let(done) != true && System.currentTimeMillis() < end) Thread.sleep(10)
        return states.values().last()
    }

    /**
     * A subscription answer with the given status and enable date; its other two fields are null.
     */
    private fun dto(status: VasStatus, wasEnabledTo: Date? = null) = Single.just(VasSubscriptionDto(status, null, wasEnabledTo, null))

    @Test
    fun activePackageShowsTheLoadedCards() {
        var replied = false
        // The done callback doubles as a trigger: once the subscription and card calls are both
        // logged, it pushes an empty card list exactly once, then waits for loading to clear.
        val shown = screen(dto(VasStatus.ENABLED)) {
            if (!replied && calls.size == 2) { replied = true; cards.onNext(emptyList()) }
            replied && it.loading == null
        }
        assertEquals(listOf("vasSubscription 79123456789 qvc-master", "getCardList [qvc-master]"), calls)
        assertNull(shown.loading) // the cards have come: no spinner, no placeholders
        val rows = (shown.packageState as PackageState.PackageActive).data
        assertEquals(listOf("header_content"), rows.filterIsInstance<StringKeyItem>().map { it.diffId }.distinct())
    }

    @Test
    fun lapsedOrNeverTakenPackageIsOfferedAndFailureShown() {
        // DISABLED with a past enable date is taken as a lapsed package; without a date, as one
        // never taken.
        val expired = screen(dto(VasStatus.DISABLED, Date())).packageState as PackageState.PackageExpired
        assertEquals("Продлить пакет", expired.data.button?.title)
        val none = screen(dto(VasStatus.DISABLED)).packageState as PackageState.NoPackage
        assertEquals("Узнать больше", none.data.button?.title)
        val down = RuntimeException("down")
        // A failed Single gives a state carrying only the error, with loading and package state
        // null.
        assertEquals(WebMasterViewState(null, null, ErrorState.Error(down)), screen(Single.error(down)))
        // Three subscription calls, one per screen, and none to the cards API.
        assertEquals(3, calls.size) // no cards are asked for without an active package
    }

    @Test
    fun cardsStayWhenThePackageAnswersWhileTheyAreShown() { // a screen opened again: the account's store answers anew while the cards are mapped, and they were lost (spinner)
        // Holds the second subscription answer open until the decorator below completes it.
        val again = SingleSubject.create<VasSubscriptionDto>()
        var answers = listOf(dto(VasStatus.ENABLED), again)
        val vas = object : VasSubscriptionApi {
            // Each call takes the next scripted answer: first the immediate ENABLED one, then
            // `again`.
            override fun vasSubscription(prsId: String, vasAlias: String) = answers.first().also { answers = answers.drop(1) }
            override fun vasTerms(prsId: String, vasAlias: String): Single<VasTermsDto> = throw AssertionError()
        }
        val store = WebMasterPackageStore(AuthSession().apply { setAccount(Account("+7 912 345-67-89", "ru.mw")) }, vas)
        // Primes the store with a finished ENABLED load and blocks until its Success result is in.
        store.loadSubscription(true) // an earlier package screen
        store.subscriptionResults().filter { it is PackageResult.Success }.blockingFirst()
        val promo = object : PromoDecorator {
            override fun decorate(elements: List<Diffable<*>>, vasSubscription: PackageResult<VasSubscriptionDto>) = elements.also {
                // Completes the pending answer from inside the decoration of a list with no
                // FooterItem, so the store's new answer lands while card rows are being built.
                if (elements.none { it is FooterItem }) again.onSuccess(VasSubscriptionDto(VasStatus.ENABLED, null, null, null))
            }
        }
        val states = WebMasterPackagePresenter(store, WebmasterCardsActor(cardsApi), WebmasterAnalytics(), promo, MasterRefItemsList())
                .execute(Observable.just(Unit)).test()
        val end = System.currentTimeMillis() + 10000
        // Waits until the presenter subscribes to the second answer and has asked for cards, so
        // the card list is pushed only after its request exists.
        while ((!again.hasObservers() || "getCardList [qvc-master]" !in calls) && System.currentTimeMillis() < end) Thread.sleep(10)
        cards.onNext(emptyList())
        // Polls until some state exists and its loading is null, bounded by the same 10 s
        // deadline.
        while (states.values().lastOrNull().let { it == null || it.loading != null } && System.currentTimeMillis() < end) Thread.sleep(10)
        assertNull(states.values().last().loading) // the cards are listed, no spinner
    }

    @Test
    fun staticConfigRetrofitTakesRxJava2Calls() { // it had only the RxJava 1 adapter: the package description (and J88's limit banners) threw
        // Passes if building the static client and calling fetchPackageDescription does not throw;
        // nothing else is asserted.
        ru.mw.qiwiwallet.networking.network.ClientFactory().createStaticRetrofit()
                .create(app.config.api.WalletConfigApi::class.java).fetchPackageDescription()
    }
}
