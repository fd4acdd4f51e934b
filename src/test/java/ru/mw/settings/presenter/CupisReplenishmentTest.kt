/*
 * Tests CupisReplenishmentUseCase through AccountProfile with a proxied ProfileApi. The proxy
 * records each updateCupisReplenishment call and either echoes the requested state or fails with
 * the current failure. toggle runs the use case for one switch value and pumps the main looper
 * until a state arrives or five seconds pass. It returns the checked flag of the single
 * CheckableTextData together with the state's error. Edge errors are 422 responses whose body
 * carries the errorCode that sets the outcome.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // AccountProfile is internal to the app module

package ru.mw.settings.presenter

import android.accounts.Account
import android.os.Looper
import app.profile.ProfileApi
import io.reactivex.Observable
import java.lang.reflect.Proxy
import notifications.AccountProfile
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profile.dto.CupisReplenishmentRequestDto
import profile.dto.CupisReplenishmentResponseDto
import profile.model.EmailStorage
import ru.mw.authentication.objects.AuthSession
import ru.mw.error.Errors.EdgeGeneralException
import ru.mw.settings.analytic.SettingsAnalytics
import ru.mw.settings.view.holder.CheckableTextData

/** J84: the tenge top-up setting — the switch is saved for the wallet; a refusal turns it back (asking for identification when that is why). */
@RunWith(RobolectricTestRunner::class)
class CupisReplenishmentTest {

    private val sent = mutableListOf<String>()
    private var failure: Throwable? = null
    /**
     * Only updateCupisReplenishment is allowed, and any other method fails the check. args[0] is
     * the person id and args[1] is the request.
     */
    private val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ProfileApi::class.java)) { _, m, args ->
        check(m.name == "updateCupisReplenishment") { m.name }
        val on = (args[1] as CupisReplenishmentRequestDto).cupisReplenishmentEnabled
        sent += "${args[0]} $on"
        // With no failure set, the response echoes the requested value, so the switch ends where
        // it was asked to go.
        failure?.let { Observable.error<Any>(it) } ?: Observable.just(CupisReplenishmentResponseDto(on))
    } as ProfileApi
    private var identificationAsked = 0
    private val useCase = CupisReplenishmentUseCase(AccountProfile(api, object : EmailStorage {
        override fun setValue(v: String?) = Unit
        override fun getValue(): String? = null
    }, AuthSession().apply { setAccount(Account("+77001234567", "ru.mw")) }), SettingsAnalytics()) { identificationAsked++ }

    /**
     * single() throws if no state arrives before the deadline or if more than one arrives.
     */
    private fun toggle(on: Boolean): Pair<Boolean, Throwable?> {
        val states = useCase.execute(Observable.just(on)).test()
        val end = System.currentTimeMillis() + 5000
        // Idles the main looper and sleeps between checks until the first state appears or the
        // five-second deadline passes.
        while (states.values().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val state = states.values().single()
        return state.data.filterIsInstance<CheckableTextData>().single().isChecked to state.error
    }

    /**
     * Builds an EdgeGeneralException holding a 422 response whose JSON body names the error code
     * and a user message.
     */
    private fun edgeError(code: String) = EdgeGeneralException().apply {
        setResponse(Response.Builder().request(Request.Builder().url("https://edge.example/").build()).protocol(Protocol.HTTP_1_1)
                .code(422).message("refused").body(ResponseBody.create(null, """{"errorCode":"$code","userMessage":"Нельзя"}""")).build())
    }

    @Test
    fun switchIsSavedForTheWallet() {
        assertEquals(true to null, toggle(true))
        assertEquals(listOf("77001234567 true"), sent)
    }

    @Test
    fun refusalTurnsTheSwitchBack() {
        failure = edgeError("cupis-replenishment.ident-level.forbidden")
        // The identification-level code turns the switch back off, reports no error and asks for
        // identification once.
        assertEquals(false to null, toggle(true))
        assertEquals(1, identificationAsked)
        failure = edgeError("cupis-replenishment.other")
        // A different edge code also turns the switch back, here to on, with no error and no
        // request for identification.
        assertEquals(true to null, toggle(false))
        val down = RuntimeException("down")
        failure = down
        // A non-edge failure turns the switch back and passes the same exception through as the
        // state's error.
        assertEquals(false to down, toggle(true))
        assertEquals(1, identificationAsked)
    }
}
