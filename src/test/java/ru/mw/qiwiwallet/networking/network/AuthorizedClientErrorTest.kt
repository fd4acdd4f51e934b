/*
 * Starts a local HttpServer on a free port and sets the app.server system property to its address,
 * then checks the failures that calls from NetworkClientFactory's clients report. Two tests
 * enqueue a call on the default authorized client against a 422 answer. They take the IOException
 * given to onFailure and read the CommonModuleException set as its cause. A third executes an
 * edge-service call on a port with no listener and expects an IOException. Each test clears the
 * property, and stops its server, in finally, so a failed assertion leaves neither behind.
 */
package ru.mw.qiwiwallet.networking.network

import app.auth.retry.ExpiredTokenNotifier
import com.sun.net.httpserver.HttpServer
import io.reactivex.Observable
import java.io.IOException
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.mw.error.Errors.CommonModuleException

/**
 * J77: a refusal of the loan's contract (the Ktor APIs' authorized client, here an SBP payout the lender
 * refuses with 422) comes back to the call as an IOException caused by the server's error body, which the
 * sign screens read; it no longer escapes on OkHttp's thread.
 */
@RunWith(RobolectricTestRunner::class)
class AuthorizedClientErrorTest {

    @Test
    fun refusalReachesTheCallWithTheServersMessage() {
        // Port 0 lets the system pick a free port; server.address.port reads the chosen one back.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val body = "{\"userMessage\":\"Choose the bank and check the phone number\"}".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // Sends 422 with the body's exact length; the body's userMessage is what the test
            // expects back in the cause.
            exchange.sendResponseHeaders(422, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        System.setProperty("app.server", "http://127.0.0.1:${server.address.port}")
        try {
            // handleBadToken throws, so the test fails if the client treats the 422 as an expired
            // token.
            val notifier = object : ExpiredTokenNotifier {
                override fun onTokenUpdated(source: String) {}
                override fun setActivityListener(activityListener: ExpiredTokenNotifier.ActivityListener) {}
                override fun reset() {}
                override fun handleBadToken(e: Throwable): Observable<*> = throw AssertionError("not an auth error")
                override fun unregisterListener() {}
            }
            // onFailure completes the future with its IOException; reaching onResponse fails the
            // future instead.
            val failure = CompletableFuture<IOException>()
            NetworkClientFactory().createDefaultAuthorizedClient(notifier)
                .newCall(Request.Builder().url("https://edge.wallet.example/qw-credit-api/v1/persons/79123456789/credit-contracts").build())
                .enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) { failure.complete(e) }
                    override fun onResponse(call: Call, response: Response) { failure.completeExceptionally(AssertionError("answered")) }
                })
            // get waits at most 10 s. The cast fails the test if the cause is not a
            // CommonModuleException.
            val cause = failure.get(10, TimeUnit.SECONDS).cause as CommonModuleException
            assertEquals("Choose the bank and check the phone number", cause.errorBody.userMessage)
        } finally {
            System.clearProperty("app.server")
            server.stop(0)
        }
    }

    @Test
    fun refusalWithoutABodyStillGivesAnErrorBody() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // A length of -1 sends the 422 with no body at all.
        server.createContext("/") { exchange -> exchange.sendResponseHeaders(422, -1); exchange.close() }
        server.start()
        System.setProperty("app.server", "http://127.0.0.1:${server.address.port}")
        try {
            val notifier = object : ExpiredTokenNotifier {
                override fun onTokenUpdated(source: String) {}
                override fun setActivityListener(activityListener: ExpiredTokenNotifier.ActivityListener) {}
                override fun reset() {}
                override fun handleBadToken(e: Throwable): Observable<*> = throw AssertionError("not an auth error")
                override fun unregisterListener() {}
            }
            val failure = CompletableFuture<IOException>()
            NetworkClientFactory().createDefaultAuthorizedClient(notifier)
                .newCall(Request.Builder().url("https://edge.wallet.example/qw-credit-api/v1/persons/79123456789/credit-contracts").build())
                .enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) { failure.complete(e) }
                    override fun onResponse(call: Call, response: Response) { failure.completeExceptionally(AssertionError("answered")) }
                })
            // Even without a body, the cause carries an error body object, so errorBody is read
            // without a null check.
            val cause = failure.get(10, TimeUnit.SECONDS).cause as CommonModuleException
            assertEquals(null, cause.errorBody.userMessage) // the screens show their own text
        } finally {
            System.clearProperty("app.server")
            server.stop(0)
        }
    }

    @Test
    fun retriedConnectFailureEndsInTheIoError() {
        // Binding and then closing a ServerSocket gives a port that was free a moment ago.
        val port = ServerSocket(0).use { it.localPort } // nothing listens there
        System.setProperty("app.server", "http://127.0.0.1:$port")
        try {
            // Only the edge service's call factory is used, so the raw request goes through that
            // client's retries without any service method.
            val call = NetworkClientFactory().createEdgeService(null, null).callFactory()
                .newCall(Request.Builder().url("https://gateway.wallet.example/sinap/api/v2/terms").build())
            // the connect failure itself, after the edge client's retries
            assertThrows(IOException::class.java) { call.execute() }
        } finally {
            // Cleared in finally so later tests keep their own server address.
            System.clearProperty("app.server")
        }
    }
}
