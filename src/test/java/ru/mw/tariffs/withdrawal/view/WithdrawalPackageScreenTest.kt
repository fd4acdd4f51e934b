/*
 * Drives the withdrawal package activity against the fake server, which answers each request by
 * its URL path. The test waits until a package name is rendered, taps that package's row and reads
 * the buy button's label. It then taps the button and checks that the started activity's data URI
 * carries the provider, amount and package id. Two helpers support it: one builds a package's
 * JSON, the other searches the view tree for a label.
 */
package ru.mw.tariffs.withdrawal.view

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.mw.FakeServer
import ru.mw.R
import ru.mw.payment.fragments.waitFor
import ru.mw.signIn

/** J37: the package screen lists the packages to buy; the one chosen is bought through its provider's payment form at its price. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FakeServer::class], instrumentedPackages = ["okhttp3.internal.connection"])
class WithdrawalPackageScreenTest {

    /**
     * Builds one package entry in the server's JSON, with the price as the amount. Availability is
     * always true, so every package built here can be bought.
     */
    private fun pack(id: String, name: String, price: Int) =
            """{"packageId":"$id","name":"$name","price":{"amount":$price,"currency":643},"availability":{"available":true}}"""

    /**
     * Depth-first search for the first TextView whose text equals the string exactly. It returns
     * null when there is none, so it can serve as the wait condition.
     */
    private fun shown(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shown(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun theChosenPackageIsBoughtAtItsPriceThroughItsProvidersForm() {
        signIn()
        // Any path not matched below gets an empty object, so requests the test does not care
        // about still get an answer.
        FakeServer.answer = { request ->
            val path = request.url.encodedPath
            when {
                path.endsWith("/withdrawal-packages/current") -> """{"hasPackage":false}"""
                // Two packages, and the test picks the second. A screen that always priced the
                // first package would fail the 299 check.
                path.endsWith("/withdrawal-packages") -> "[${pack("1", "до 50 000 ₽", 149)},${pack("2", "до 150 000 ₽", 299)}]"
                path.endsWith("/actual-limits") -> """{"limits":{"RU":[{"currency":"RUB","rest":"5000","max":"5000","spent":"0","type":"TURNOVER"}]}}"""
                else -> "{}"
            }
        }
        val screen = Robolectric.buildActivity(WithdrawalPackageActivity::class.java).setup().get()
        waitFor("the packages") { shown(screen.window.decorView, "до 150 000 ₽") != null }
        // The click goes to the label's grandparent, since the row container takes the tap, not
        // the text view.
        shown(screen.window.decorView, "до 150 000 ₽")!!.let { (it.parent as View).parent as View }.performClick()
        // Runs the queued main-looper work so the selection reaches the buy button before its text
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        val buy = screen.findViewById<TextView>(R.id.tariffBuyButton)
        assertEquals("Купить за ₽299", buy.text.toString())
        buy.performClick()
        // The `!!` fails the test if tapping buy started no activity or started one without a data
        // URI.
        val purchase = shadowOf(screen).nextStartedActivity.data!!
        assertEquals(listOf("26339", "299", "2"), listOf("provider", "amount", "withdrawal_package_id").map { purchase.getQueryParameter(it) })
    }
}
