/*
 * Runs PinChangeUseCase against a proxied XmlApi that writes each request with Simple XML. It
 * answers with an AuthResponse parsed from the reply text, or with an IOException when the text is
 * not XML. The use case takes the new PIN as an RxJava 2 Observable while the API speaks RxJava 1.
 * The test collects the emitted ChangePinViewState list and the effects passed to the callback.
 * The file-level suppression lets the test reach internal members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.mw.authentication.presenters.usecase

import android.accounts.Account
import io.reactivex.Observable
import java.io.StringWriter
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.simpleframework.xml.core.Persister
import ru.mw.authentication.model.PinCodeBuffer
import ru.mw.authentication.network.AuthResponse
import ru.mw.authentication.network.XmlApi
import ru.mw.authentication.objects.AuthSession
import ru.mw.authentication.presenters.mvi.ChangePinViewState
import ru.mw.authentication.presenters.mvi.Effect
import rx.Observable as Observable1

/** J06: change the app PIN — the new PIN goes to the wallet server; a refusal shows its reason and lets the user type again. */
@RunWith(RobolectricTestRunner::class)
class PinChangeUseCaseTest {

    private val sent = mutableListOf<String>()
    /**
     * The default reply is success with result code 0; tests replace it, and text not starting
     * with '<' becomes a network error.
     */
    private var reply = "<response><result-code>0</result-code></response>"

    // the wallet's XML protocol edge: the request is written as the protocol writes it, the reply parsed from XML
    private val api = Proxy.newProxyInstance(XmlApi::class.java.classLoader, arrayOf(XmlApi::class.java)) { _, _, a ->
        sent += StringWriter().also { Persister().write(a[0], it) }.toString()
        // The leading '<' decides between a parsed reply and a failed Observable.
        if (reply.startsWith("<")) Observable1.just(Persister().read(AuthResponse::class.java, reply))
        else Observable1.error(java.io.IOException(reply))
    } as XmlApi

    /**
     * The buffer already holds the four digits of 5678, since `it - '0'` turns each char into its
     * digit ('5' - '0' = 5).
     */
    private val buffer = PinCodeBuffer().apply { "5678".forEach { append(it - '0') } }
    private val effects = mutableListOf<Effect>()

    /**
     * Each call builds a fresh use case over a signed-in session, runs one PIN and waits up to
     * five seconds for completion, returning every state; effects keep accumulating across calls.
     */
    private fun change(pin: String): List<ChangePinViewState> =
            PinChangeUseCase(api, AuthSession().apply { setAccount(Account("+79001234567", "ru.mw.account")) }, buffer,
                    RuntimeEnvironment.getApplication()) { effects += it }
                    .execute(Observable.just(pin)).test().awaitDone(5, TimeUnit.SECONDS).values()

    @Test
    fun acceptedPinClosesTheScreen() {
        val states = change("5678")
        // sent.single() also asserts that exactly one request went out; the message argument
        // prints the XML if the check fails.
        assertTrue(sent.single(), sent.single().contains("<new-mobile-pin>5678</new-mobile-pin>"))
        assertEquals(listOf(true, false), states.map { it.loading })
        // pinLength 4 counts the digits still in the buffer.
        assertEquals(4, states.last().pinLength)
        assertEquals(listOf<Effect>(Effect.Done), effects)
    }

    @Test
    fun refusalShowsItsReasonAndClearsTheTypedPin() {
        // Result code 1203 with a server message; the test expects the fixed text below rather
        // than that message.
        reply = """<response><result-code message="same pin">1203</result-code></response>"""
        val same = change("5678").last()
        assertEquals("New pin must be different", same.error)
        // The typed PIN is cleared and the keyboard enabled, so the user can type again.
        assertEquals(0, same.pinLength)
        assertEquals(true, same.keyBoardEnabled)
        assertEquals(listOf<Effect>(Effect.Cancelled), effects)

        // The proxy turns this reply into an IOException; any non-empty error text passes.
        reply = "offline"
        assertTrue(change("1111").last().error!!.isNotEmpty())
    }
}
