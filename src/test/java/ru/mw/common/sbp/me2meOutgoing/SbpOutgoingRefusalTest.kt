/*
 * Checks that a 422 refusal of a pull-withdraw grant reaches the caller as a failure whose
 * userMessage is the message from the response body. The test signs in, queues one JSON error
 * response on a local MockWebServer and points the app.server property at it. It then builds the
 * production API over the app's native client and calls it under runBlocking, and runCatching
 * catches the failure. After each test the property is cleared and the server is shut down.
 */
package ru.mw.common.sbp.me2meOutgoing

import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import app.auth.retry.ExpiredTokenNotifier
import ru.mw.common.base.apiModels.Currency
import ru.mw.common.base.apiModels.Money
import ru.mw.common.identification.megafon.common.userMessage
import ru.mw.common.network.KtorClientFactory
import ru.mw.common.sbp.me2meOutgoing.api.GrantMe2MePullWithdrawPermission
import ru.mw.common.sbp.me2meOutgoing.api.SbpMe2meOutgoingApiProd
import ru.mw.qiwiwallet.networking.network.ClientFactory
import ru.mw.signIn

/**
 * J44: a grant the server refuses (more than the balance) reaches the screen with the server's message, through the
 * app's authorized client as the job's module builds it: the client's outer interceptor hands QiwiInterceptor's
 * error to the engine as the failure's cause.
 */
@RunWith(RobolectricTestRunner::class)
class SbpOutgoingRefusalTest {

    private val server = MockWebServer()

    @After
    fun end() {
        // Cleared so that the address this test set does not outlive it.
        System.clearProperty("app.server")
        server.shutdown()
    }

    @Test
    fun refusedGrantShowsTheServersMessage() {
        signIn()
        server.enqueue(MockResponse().setResponseCode(422).setHeader("Content-Type", "application/json")
            .setBody("""{"errorCode":"validation.error","userMessage":"Not enough money on the balance"}"""))
        server.start()
        // The response is queued before the server starts and the property is set, so the first
        // request the client sends gets the 422.
        System.setProperty("app.server", "http://${server.hostName}:${server.port}")
        // The proxy answers every call with null, so any notice of an expired token does nothing
        // here.
        val notifier = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ExpiredTokenNotifier::class.java)) { _, _, _ -> null } as ExpiredTokenNotifier
        val api = SbpMe2meOutgoingApiProd(KtorClientFactory(ClientFactory().getNativeClient(notifier, false), "https://edge.wallet.example/"))

        // The bang operator on exceptionOrNull makes the test fail with a NullPointerException if
        // the grant succeeds instead of throwing.
        val refused = runCatching {
            runBlocking {
                api.grantOutgoingPermission("79123456789", GrantMe2MePullWithdrawPermission(Money("900000", Currency.RUB), "100000000111", "op-1", 0L, false))
            }
        }.exceptionOrNull()!!

        assertEquals("Not enough money on the balance", refused.userMessage)
    }
}
