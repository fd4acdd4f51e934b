/*
 * Checks that the remote feature-flag source fetches its flags over HTTP from the host named by
 * the app.server system property. A local JDK HttpServer serves one JSON document at the flags
 * path, and app.server is pointed at its port. The datasource, built around the client factory's
 * feature-flags client, must then emit a map whose emergency flag is enabled. The finally block
 * clears the property and stops the server so later tests are unaffected.
 */
package ru.mw.featurestoggle.datasource

import app.json.JacksonJsonConverter
import com.sun.net.httpserver.HttpServer
import featureflags.FlagLookupRegistry
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import logging.FlagLogger
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.mw.featurestoggle.EmergencyTestFlag
import ru.mw.qiwiwallet.networking.network.ClientFactory
import java.net.InetSocketAddress

/** The setting app.server sends the remote feature toggles to this machine: the flags come from the server it names. */
@RunWith(RobolectricTestRunner::class)
class RemoteDatasourcePinnedTest {

    @Test
    fun flagsComeFromTheServerThatAppServerNames() {
        // Port 0 lets the OS choose a free port, which is read back from server.address when
        // app.server is set.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/mobile/features_toggle/v2/features_android.json") { exchange ->
            val body = """{"emergency":{"enabled":true}}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        // Set before the datasource and its client are built below, so they are created with this
        // host.
        System.setProperty("app.server", "http://127.0.0.1:${server.address.port}")
        try {
            val logger = object : FlagLogger {
                override fun log(level: FlagLogger.Level, tag: String, message: String, details: Map<String, String>, throwable: Throwable?) {}
            }
            val flags = runBlocking {
                RemoteDatasourcePinned { ClientFactory().featureFlagsClient }
                    .getFlags(FlagLookupRegistry(), JacksonJsonConverter(), logger).first()
            }
            assertTrue((flags["emergency"] as EmergencyTestFlag).isEnabled)
        } finally {
            System.clearProperty("app.server")
            server.stop(0)
        }
    }
}
