/*
 * Tests LandeNexPresenter's rename flow. Its dependencies are assigned as properties before
 * bindView: a reflective CardsApi proxy that accepts only renameCard, an AuthSession account and a
 * LandeNexStorage. Binding emits states carrying the stored name. submitAlias sends the account
 * digits, the storage's last-updated value and the new alias. The final state either ends the flow
 * or shows the error with loading off. The IO scheduler is made trampoline and the main looper
 * idled, so every emission is recorded before the checks.
 */
package ru.mw.cards.rename.presenter

import android.accounts.Account
import android.app.Application
import android.os.Looper
import com.rengwuxian.materialedittext.validation.RegexpValidator
import app.di.account3.LandeNexStorage
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Response
import ru.mw.authentication.objects.AuthSession
import ru.mw.cards.list.api.CardsApi
import ru.mw.cards.rename.view.LandeNexView
import ru.mw.cards.rename.view.NAME_PATTERN
import ru.valrilix.api.qw.cards.models.CardRenamingRequest

/** J56: rename a card — the stored name is offered, the new alias is sent for the chosen card and the flow ends. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LandeNexPresenterTest {

    private val calls = mutableListOf<String>()
    private var reply: Observable<Response<Void>> = Observable.just(Response.success<Void>(null))

    // the cards server's edge
    private val api = Proxy.newProxyInstance(CardsApi::class.java.classLoader, arrayOf(CardsApi::class.java)) { _, m, a ->
        if (m.name != "renameCard") throw AssertionError(m.name)
        // The request's alias is read from the third argument. The expected entries show the first
        // two arguments are the account digits without the plus and the storage's last-updated
        // value.
        calls += "${a[0]} ${a[1]} ${(a[2] as CardRenamingRequest).alias}"
        // The reply field is swapped per test to make the rename succeed or fail.
        reply
    } as CardsApi

    private val states = mutableListOf<LandeNexState>()

    @Before fun io() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

    @After fun reset() = RxJavaPlugins.reset()

    /**
     * Every dependency is set before bindView, because binding is what produces the states checked
     * right afterwards.
     */
    private fun presenter(storage: LandeNexStorage) = LandeNexPresenter().apply {
        carListApi = api
        accountStorage = AuthSession().apply { setAccount(Account("+79001234567", "ru.mw.account")) }
        landeNexStorage = storage
        bindView(object : LandeNexView {
            override fun accept(viewState: LandeNexState) { states += viewState }
        })
        // Idling the main looper delivers the states emitted on bind.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun storedNameIsOfferedAndTheNewAliasEndsTheFlow() {
        val p = presenter(LandeNexStorage().apply { updateName("Salary"); setLastUpdated(42L) })
        assertEquals("Salary", states.last().userPredefinedName)
        assertEquals(false, states.last().isLoading)

        // The looper is idled again so the rename result, observed on the main thread, lands in
        // states before the checks.
        p.submitAlias("Trips")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("79001234567 42 Trips"), calls)
        assertEquals(true, states.last().endFlow)
        assertEquals(null, states.last().error)
    }

    @Test
    fun failedRenameShowsTheErrorAndStays() {
        reply = Observable.error(RuntimeException("down"))
        val p = presenter(LandeNexStorage().apply { setLastUpdated(7L) })
        // With no name stored, no emitted state carries a predefined name.
        assertEquals(emptyList<String?>(), states.mapNotNull { it.userPredefinedName })
        p.submitAlias("Trips")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("79001234567 7 Trips"), calls)
        assertEquals("down", states.last().error?.message)
        // On failure the flow is not ended and loading is switched off.
        assertEquals(false, states.last().endFlow)
        assertEquals(false, states.last().isLoading)
    }

    @Test
    fun emptyNameDoesNotPassTheNameCheck() {
        // Checks NAME_PATTERN directly: an ordinary name matches and an empty string does not. The
        // empty first argument is only the validator's error message.
        val check = RegexpValidator("", NAME_PATTERN)
        assertTrue(check.isValid("Trips", false))
        assertFalse(check.isValid("", true))
    }
}
