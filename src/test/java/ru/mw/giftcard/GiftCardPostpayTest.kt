/*
 * Tests the gift-card screen in two cases. Signed in, the screen fetches the picture at the
 * address in its "location" extra through FakeServer, and it is ready to share and close while
 * that answer is still pending. Without an account, it starts sign-in and finishes. The first test
 * blocks the picture's answer on a latch that nobody releases, so it polls the recorded requests
 * rather than waiting for a reply.
 */
package ru.mw.giftcard

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import java.util.concurrent.CountDownLatch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.mw.FakeServer
import ru.mw.R
import ru.mw.signIn

/** J82: the gift-card screen — on a signed-in wallet it opens ready to share and fetches the card from its address with the wallet's authorisation; without an account it hands on to sign-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FakeServer::class], instrumentedPackages = ["okhttp3.internal.connection"])
class GiftCardPostpayTest {

    /**
     * Keeps only the recorded requests to the card host, so that other traffic the test causes
     * (such as signing in) does not count.
     */
    private fun cards() = FakeServer.requests.map { it.first }.filter { it.url.host == "cards.example" }

    @Test
    fun signedInItFetchesTheCardWithTheWalletsAuthorisation() {
        signIn()
        FakeServer.answer = { if (it.url.host == "cards.example") CountDownLatch(1).await(); "" } // the picture never arrives: its callbacks name ids of another build
        // The address comes in the "location" extra. setup() returns even though the answer never
        // comes, which shows that the fetch runs off the test thread.
        val screen = Robolectric.buildActivity(PostpayActivity::class.java, Intent().putExtra("location", "https://cards.example/card/7.png")).setup().get()

        val end = System.currentTimeMillis() + 5000
        // Polls every 10 ms for at most 5 seconds, because the fetch is issued from another
        // thread.
        while (cards().isEmpty() && System.currentTimeMillis() < end) Thread.sleep(10)
        // single() fails if the screen fetched the card more than once or not at all.
        val fetch = cards().single()
        assertEquals("https://cards.example/card/7.png", fetch.url.toString())
        assertEquals(listOf("Bearer access-token", "image/png"), listOf(fetch.header("Authorization"), fetch.header("Accept")))
        // Share is enabled and the progress view hidden even though no picture has arrived.
        assertTrue(screen.findViewById<TextView>(R.id.share).isEnabled)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.progress).visibility)

        screen.findViewById<View>(R.id.close).performClick()
        assertTrue(screen.isFinishing)
        // Closing finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun withoutAnAccountItHandsOnToSignIn() {
        val screen = Robolectric.buildActivity(PostpayActivity::class.java).setup().get()
        // With no signIn and no extras, the intent the screen starts carries the authenticate
        // action.
        assertEquals("ru.mw.action.AUTHENTICATE", shadowOf(screen).nextStartedActivity.action)
        assertTrue(screen.isFinishing)
    }
}
