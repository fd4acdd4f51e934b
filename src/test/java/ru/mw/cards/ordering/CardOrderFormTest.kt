/*
 * Checks that the card order deep link with the qvp-chip alias resolves to provider 32064, and
 * that loading that provider's form through the link's API factory returns form 32064. Clearing
 * FakeServer's requests after sign-in leaves only requests made by resolving the link and loading
 * the form. Of those, exactly one path under /cards/ may appear: the card ordering form JSON.
 */
package ru.mw.cards.ordering

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.mw.FakeServer
import ru.mw.analytics.analytics.PaymentFormAnalytics
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.sinaprender.hack.DeepLinkRouter
import ru.mw.signIn

/** J52: a plastic card order link opens the card order form: its provider is the order's (32064), whose form is the ordering form. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FakeServer::class], instrumentedPackages = ["okhttp3.internal.connection"])
class CardOrderFormTest {

    @Test
    fun theOrderLinkLoadsTheCardOrderingForm() {
        val account = signIn()
        AnalyticsHolder.getTracker().register(PaymentFormAnalytics::class.java)
        FakeServer.requests.clear()
        // Every request gets this one body, so the form id of 32064 comes from this reply.
        FakeServer.answer = { "{\"id\":\"32064\",\"content\":{\"elements\":[{\"type\":\"field\",\"name\":\"screen_step\",\"value\":\"1\"}]}}" }

        val link = DeepLinkRouter.resolveDeepLink(Uri.parse("qiwi://cards/order?alias=qvp-chip"))
        val form = link.apiFactory.createApi(account).getElmevikAwareForAccount(link.providerId, account).toBlocking().first()

        assertEquals(32064L, link.providerId)
        assertEquals("32064", form.id)
        // Only paths containing /cards/ are compared, so other requests made during the load do
        // not affect the check.
        assertEquals(listOf("GET /mobile/cards/order/android/v4/card_ordering_form.json"),
            FakeServer.requests.map { (request, _) -> "${request.method} ${request.url.encodedPath}" }.filter { "/cards/" in it })
    }
}
