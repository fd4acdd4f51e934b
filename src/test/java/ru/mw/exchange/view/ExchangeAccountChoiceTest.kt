/*
 * Opens the real ExchangeActivity after signIn, with network calls served by the FakeXmlServer and
 * FakeEdgeServer shadows. The okhttp connection packages are instrumented so those shadows can
 * apply to them. The edge terms are swapped for two accounts, and the account choice dialog is
 * driven by clicking views found by their text. FakeEdgeServer.terms outlives a test, so it is
 * restored after each one.
 */
package ru.mw.exchange.view

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import ru.mw.R
import ru.mw.payment.fragments.FakeEdgeServer
import ru.mw.payment.fragments.FakeXmlServer
import ru.mw.payment.fragments.waitFor
import ru.mw.signIn

/** J39: choosing another balance to pay from on the exchange screen reaches the screen's presenter, which swaps the other side. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FakeXmlServer::class, FakeEdgeServer::class], instrumentedPackages = ["com.squareup.okhttp", "okhttp3.internal.connection"])
@ConscryptMode(ConscryptMode.Mode.OFF)
class ExchangeAccountChoiceTest {

    /**
     * A depth-first search that returns the first TextView whose text equals the given string.
     */
    private fun View.find(text: String): TextView? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }

    private fun ExchangeActivity.shown(account: Int): String? =
            findViewById<View>(account)?.findViewById<TextView>(R.id.select)?.text?.toString()

    /**
     * Captured when the test instance is built, before any test changes it.
     */
    private val usualTerms = FakeEdgeServer.terms

    @After
    fun end() {
        FakeEdgeServer.terms = usualTerms
    }

    @Test
    fun choosingTheOtherBalanceSwapsTheAccounts() {
        signIn()
        FakeEdgeServer.terms = """{"id":1099,"limits":[{"currency":"643","min":"1","max":"600000"},{"currency":"840","min":"1","max":"600000"}],
            "sources":[{"type":"Account","title":"RUB","accountId":"643"},{"type":"Account","title":"USD","accountId":"840"}]}"""
        val screen = Robolectric.buildActivity(ExchangeActivity::class.java).setup().get()
        // USD must be shown as the source first, so the later switch to RUB is a real change.
        waitFor("the accounts") { screen.shown(R.id.from_account) == "USD" }
        screen.findViewById<View>(R.id.from_account).findViewById<View>(R.id.select).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val choices = ShadowDialog.getLatestDialog().window!!.decorView
        // The dialog's decor view is measured and laid out by hand, so that its rows are created
        // and can be found by text.
        choices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        choices.layout(0, 0, 1080, choices.measuredHeight)
        choices.find("RUB")!!.performClick()
        waitFor("the other account") { screen.shown(R.id.to_account) == "USD" }
        assertEquals("RUB", screen.shown(R.id.from_account))
    }
}
