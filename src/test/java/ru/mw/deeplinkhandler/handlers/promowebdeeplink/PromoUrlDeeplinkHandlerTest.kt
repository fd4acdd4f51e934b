/*
 * Drives PromoUrlDeeplinkHandler directly with view intents whose url query parameter holds a
 * percent-encoded address, and checks the launch target. An allowed address gives the landing
 * activity. Anything else gives an intent for the Main screen with no activity class. Each call
 * uses a new handler and carries a from extra.
 */
package ru.mw.deeplinkhandler.handlers.promowebdeeplink

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.mw.Main
import ru.mw.widget.webview.LandingWebViewActivity

/** J15: a promo link opens the landing page only for an allowed address; anything else goes to the home screen. */
@RunWith(RobolectricTestRunner::class)
class PromoUrlDeeplinkHandlerTest {

    private fun open(link: String) = PromoUrlDeeplinkHandler()
            .createLaunchTarget(RuntimeEnvironment.getApplication(), Intent(Intent.ACTION_VIEW, Uri.parse(link)).putExtra("from", "push"))

    @Test
    fun allowedAddressOpensTheLandingWithTheWholeLink() {
        val link = "qiwi://promo.web?url=https%3A%2F%2Fwallet.example%2Fpromo%3Fa%3D1"
        val target = open(link)
        assertEquals(LandingWebViewActivity::class.java, target.activityClazz)
        assertEquals(LandingWebViewActivity::class.java.name, target.startIntent!!.component!!.className)
        // The landing receives the whole incoming link, not only the decoded url parameter.
        assertEquals(Uri.parse(link), target.startIntent!!.data)
        assertEquals("push", target.startIntent!!.getStringExtra("from"))
    }

    @Test
    fun otherHostsLookalikesAndMissingAddressGoHome() {
        val home = open("qiwi://promo.web").startIntent!!.component
        assertEquals(Main::class.java.name, home!!.className)
        // The cases are another host, the allowed host as a prefix of another host, the allowed
        // host as user info before another host, and the plain http scheme. Each is expected to be
        // refused.
        for (url in listOf("https://evil.example/", "https://wallet.example.evil.com/", "https://wallet.example@evil.com/",
                "http://wallet.example/")) {
            // Uri.encode keeps the address as one query value.
            val target = open("qiwi://promo.web?url=" + Uri.encode(url))
            assertEquals(url, null, target.activityClazz)
            assertEquals(url, home, target.startIntent!!.component)
        }
    }
}
