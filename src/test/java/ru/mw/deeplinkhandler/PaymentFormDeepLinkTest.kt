/*
 * Matches view intents against the app's URL and system deep link registries together and checks
 * which handler class each link lands on. For a payment link it also builds the launch target and
 * checks the intent that would be started. Comparing javaClass through a safe call lets a link
 * with no handler fail the assertion instead of throwing.
 */
package ru.mw.deeplinkhandler

import android.content.Intent
import android.net.Uri
import deeplink3.SystemDeepLinks
import deeplink3.UrlDeepLinks
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.mw.PaymentActivity
import ru.mw.deeplinkhandler.handlers.BillsHandler
import ru.mw.deeplinkhandler.handlers.HistoryHandler
import ru.mw.deeplinkhandler.handlers.PaymentHandler

/** J18: payment links of the app and of its site open the payment form with the link's data. */
@RunWith(RobolectricTestRunner::class)
class PaymentFormDeepLinkTest {

    private val matcher = RegistryDeepLinkMatcher(listOf(UrlDeepLinks(), SystemDeepLinks()))
    private fun view(link: String) = Intent(Intent.ACTION_VIEW, Uri.parse(link))

    @Test
    fun paymentLinkOpensTheFormWithItsDataAndExtras() {
        val link = view("qiwi://payment/form.action?provider=99&extra_account=123").putExtra("nav_source", "push")
        // The cast throws if any other handler matched, so the test fails before a target is
        // built.
        val target = (matcher.match(link) as PaymentHandler).createLaunchTarget(RuntimeEnvironment.getApplication(), link)
        assertEquals(PaymentActivity::class.java, target.activityClazz)
        assertEquals(PaymentActivity::class.java.name, target.startIntent!!.component!!.className)
        assertEquals(link.data, target.startIntent!!.data)
        // Extras of the incoming intent are expected to be carried onto the start intent.
        assertEquals("push", target.startIntent!!.getStringExtra("nav_source"))
    }

    @Test
    fun everyFormOfThePaymentLinkReachesTheFormAndNeighboursDoNot() {
        for (link in listOf("qiwi://payment/form.action/99", "https://valrilix.com/payment/form.action?provider=1", "qiwi://p/99",
                "qiwi://order/form.action", "qiwi://payment/repeat?txn=5", "qiwi://qvp/create/form.action")) {
            // The link is the assertion message, so a failure names the form that went wrong.
            assertEquals(link, PaymentHandler::class.java, matcher.match(view(link))?.javaClass)
        }
        assertEquals(BillsHandler::class.java, matcher.match(view("qiwi://payment/order.action"))?.javaClass)
        assertEquals(HistoryHandler::class.java, matcher.match(view("qiwi://report/list.action"))?.javaClass)
    }
}
