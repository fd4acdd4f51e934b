/*
 * Drives the SBP default-bank activity against FakeServer after sign-in. Every request is answered
 * with a confirmation id and timestamp, except the confirmation path, which throws. The test taps
 * the landing button and types a four-digit code. It then waits for the error text under the code
 * field to become visible and checks that it is not empty.
 */
package ru.mw.sbp.defaultBank

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.mw.FakeServer
import ru.mw.R
import ru.mw.payment.fragments.waitFor
import ru.mw.sbp.defaultBank.view.SbpDefaultBankActivity
import ru.mw.signIn

/** J42: making the wallet the default SBP bank; a failed SMS confirmation shows its error under the code field. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FakeServer::class], instrumentedPackages = ["okhttp3.internal.connection"])
class SbpDefaultBankScreenTest {

    /**
     * Clicks this view if it has a click listener, otherwise searches its children depth-first;
     * returns false if nothing in the tree could be clicked.
     */
    private fun View.tap(): Boolean = hasOnClickListeners() && performClick() || this is ViewGroup && (0 until childCount).any { getChildAt(it).tap() }

    @Test
    fun failedConfirmationShowsItsErrorUnderTheCode() {
        signIn()
        // The confirmation path throws an IOException to stand in for a network failure, while
        // every other path gets a body holding a confirmationId.
        FakeServer.answer = {
            if (it.url.encodedPath.endsWith("/confirmation")) throw java.io.IOException("no network")
            "{\"confirmationId\":\"c1\",\"confirmationTimestamp\":\"2026-12-19T10:00:00Z\"}"
        }
        val root = Robolectric.buildActivity(SbpDefaultBankActivity::class.java).setup().get().window.decorView
        waitFor("the landing") { root.findViewById<View>(R.id.sbpLandingButton) != null }
        root.findViewById<View>(R.id.sbpLandingButton).tap()
        waitFor("the code field") { root.findViewById<View>(R.id.pinViewSneakEditText) != null }
        // No button is pressed after typing: the test expects the typed code alone to lead to the
        // failing confirmation call and its error.
        root.findViewById<EditText>(R.id.pinViewSneakEditText).setText("1234")
        val error = { root.findViewById<TextView>(R.id.pinErrorText) }
        waitFor("the error under the code") { error().visibility == View.VISIBLE }
        assertTrue(error().text.isNotEmpty())
    }
}
