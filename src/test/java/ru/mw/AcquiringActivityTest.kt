/*
 * Runs the card-linking screen against FakeServer after signIn. Any request whose path ends in
 * /linkedCard is answered as an accepted card, and every other request gets an empty body. The
 * test fills the three EditTexts under R.id.content in order, clicks attach and waits until the
 * activity finishes. It then checks that the single /linkedCard request was a POST with the
 * expected JSON and that the result was RESULT_OK.
 */
package ru.mw

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.mw.payment.fragments.waitFor

/** J31: link a bank card — on a signed-in wallet the card form sends number, expiry and CVV to the server; an accepted card ends the screen with RESULT_OK. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FakeServer::class], instrumentedPackages = ["okhttp3.internal.connection"])
class AcquiringActivityTest {

    /**
     * Collects every EditText under a view depth-first in child order; the destructuring below
     * relies on the first three being number, expiry and CVV.
     */
    private fun View.edits(): List<EditText> = if (this is EditText) listOf(this) else (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).edits() } } ?: emptyList()

    @Test
    fun theCardGoesToTheServerAndAnAcceptedCardEndsTheScreen() {
        signIn()
        FakeServer.answer = { if (it.url.encodedPath.endsWith("/linkedCard")) "{\"id\":1,\"state\":{\"code\":\"Accepted\"}}" else "" }
        val screen = Robolectric.buildActivity(AcquiringActivity::class.java, AcquiringActivity.createIntent(null)).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val (number, date, cvv) = screen.findViewById<View>(R.id.content).edits()
        number.setText("4111111111111111")
        date.setText("12/35")
        cvv.setText("123")
        screen.findViewById<View>(R.id.btAttach).performClick()

        waitFor("the card's answer") { screen.isFinishing }
        val (request, sent) = FakeServer.requests.single { it.first.url.encodedPath.endsWith("/linkedCard") }
        assertEquals("POST", request.method)
        // The typed 12/35 must go out as month 12 and four-digit year 2035; the cardholder name is
        // never typed, yet is expected as CARDHOLDER NAME.
        assertEquals("{\"pan\":\"4111111111111111\",\"cardholderName\":\"CARDHOLDER NAME\",\"cvv\":\"123\",\"expirationDate\":{\"month\":\"12\",\"year\":\"2035\"}}", sent)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }
}
