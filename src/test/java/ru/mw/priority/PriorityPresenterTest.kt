/*
 * Wires PriorityPresenter to a PriorityRepository built from three parts: a proxied ProfileApi, a
 * CardListInteractor over a proxied CardsApi, and a fixed tariff of 1990. It collects every
 * ViewState.All the view is given. The ProfileApi proxy logs each call with its arguments in sent.
 * It keeps the auto-renewal flag the server holds in renewal, and echoes updates back unless
 * renewalFails is set. open binds the view and waits for loaded data, and until pumps the main
 * looper until the last state matches.
 */
package ru.mw.priority

import android.accounts.Account
import android.app.Application
import android.os.Looper
import app.profile.ProfileApi
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.registerKotlinModule
import java.lang.reflect.Proxy
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import profile.dto.PriorityPackageAutoRenewalDto
import profile.dto.PriorityPackageDto
import ru.mw.authentication.objects.AuthSession
import ru.mw.cards.list.api.CardsApi
import ru.mw.cards.list.api.dto.QvcCardEntry
import ru.mw.cards.list.model.CardListInteractor
import ru.mw.priority.PriorityPresenter.ViewState
import ru.mw.repositories.api.TariffsApi

/** J62: the priority package screen — package, premium card and price load together; auto-renewal toggles and rolls back on failure. */
@RunWith(RobolectricTestRunner::class) // RxJava 1 reads the Android version; states are rendered on the main looper
@Config(application = Application::class)
class PriorityPresenterTest {

    private val json = ObjectMapper().registerKotlinModule()
    /**
     * The account name carries a plus, spaces and dashes, yet the calls logged in sent show digits
     * only.
     */
    private val session = AuthSession().apply { setAccount(Account("+7 912 345-67-89", "ru.mw")) }
    private val sent = mutableListOf<String>()
    private var renewalFails = false
    /**
     * Read by each package load and overwritten by each successful update, so a later load sees
     * the last value set.
     */
    private var renewal = true // what the server holds

    private val profileApi = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ProfileApi::class.java)) { _, m, args ->
        sent += "${m.name} ${args.toList()}"
        when {
            // The package load is answered even while renewalFails is set; only updates fail.
            m.name == "getPriorityPackage" -> rx.Observable.just(PriorityPackageDto(null, true, renewal, "2030-05-31T21:00:00Z"))
            renewalFails -> rx.Observable.error<Any>(RuntimeException("down"))
            else -> rx.Observable.just(PriorityPackageDto(null, true, (args[1] as PriorityPackageAutoRenewalDto).enabled.also { renewal = it }))
        }
    } as ProfileApi
    private val cards: List<QvcCardEntry> = json.readValue(
            """[{"qvx":{"cardType":"VIRTUAL"},"info":{"type":"QVC"}},{"qvx":{"cardType":"PLASTIC"},"info":{"type":"PREMIUM"}}]""",
            json.typeFactory.constructCollectionType(List::class.java, QvcCardEntry::class.java))
    /**
     * Every CardsApi method answers with the same two-card list.
     */
    private val cardsApi = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CardsApi::class.java)) { _, _, _ -> rx.Observable.just(cards) } as CardsApi

    private val rendered = mutableListOf<ViewState.All>()
    // account-scoped: the card list is loaded already when the screen opens (see the report on a fresh one)
    private val cardList = CardListInteractor(cardsApi, null, session).apply {
        // Subscribes before refreshing, then waits up to 5 s for one emission, so the card list is
        // loaded before the presenter is built.
        val loaded = cardsStream.test()
        Thread.sleep(100)
        requestRefresh(true)
        loaded.awaitValueCount(1, 5, java.util.concurrent.TimeUnit.SECONDS)
    }
    private val presenter = PriorityPresenter().apply {
        model = PriorityRepository(profileApi, cardList,
                io.reactivex.Observable.just(json.readValue("""{"vas":1990}""", TariffsApi.TariffsCost::class.java)), session)
    }

    /**
     * Pumps the main looper in 10 ms steps until the latest state meets the condition or 5 s pass.
     * It then returns the latest state whether it matched or not. If nothing was rendered at all,
     * last() throws.
     */
    private fun until(condition: (ViewState.All) -> Boolean): ViewState.All {
        val end = System.currentTimeMillis() + 5000
        while (rendered.lastOrNull()?.let(condition) != true && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return rendered.last()
    }

    private fun open(): PriorityData {
        // The view proxy keeps the state of each accept call and returns null for every method.
        presenter.bindView(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PriorityView::class.java)) { _, m, args ->
            if (m.name == "accept") rendered += args[0] as ViewState.All
            null
        } as PriorityView)
        // Waits for the first state that has data and is no longer loading.
        return until { it.data != null && !it.isLoading }.data!!
    }

    @Test
    fun packageCardAndPriceLoadTogether() {
        val data = open()
        assertEquals(true, data.isAutoRenewalEnabled)
        assertEquals(true, data.hasCard) // the plastic premium card hides the order promo
        assertEquals(BigDecimal(1990), data.price.sum)
        assertEquals("RUB", data.price.currency.currencyCode)
        // Only the package load reached ProfileApi; the card and the price come from the
        // interactor and the tariff stream.
        assertEquals(listOf("getPriorityPackage [79123456789]"), sent)
    }

    @Test
    fun autoRenewalTogglesAndRollsBackOnFailure() {
        open()
        presenter.disableAutoRenewal()
        // Waits past the in-flight states until the disabled flag arrives with loading over.
        assertEquals(false, until { it.data?.isAutoRenewalEnabled == false && !it.isLoading }.data!!.isAutoRenewalEnabled)
        // sent[1] is the update; sent[0] is the package load made by open.
        assertEquals("updatePriorityPackage [79123456789, PriorityPackageAutoRenewalDto(enabled=false, setting=auto-renewal)]", sent[1])
        renewalFails = true
        presenter.enableAutoRenewal()
        // Waits only for an error; the data that state carries is checked below.
        val failed = until { it.error != null }
        assertEquals("down", failed.error!!.message)
        assertEquals(false, failed.data!!.isAutoRenewalEnabled) // the switch goes back
    }
}
