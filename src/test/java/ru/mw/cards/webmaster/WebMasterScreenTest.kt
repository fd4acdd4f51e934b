/*
 * Opens the Master package activity against FakeServer, which answers by request path. The
 * subscription endpoint reports a disabled package, and the terms endpoint reports an available
 * offer with an info page. The test waits for the renewal button, clicks it, then waits for the
 * next started activity and checks that the intent's url parameter carries the terms page. Finally
 * it checks which endpoints under /vas/ were requested: subscription, then terms, by order of
 * first request.
 */
package ru.mw.cards.webmaster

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
import ru.mw.cards.webmaster.view.WebMasterActivity
import ru.mw.payment.fragments.waitFor
import ru.mw.signIn

/**
 * J61: the "Master" package screen loads the person's package through the account graph's store
 * (WebMasterPackageStore over VasSubscriptionApi): an ended package is offered for renewal, and the
 * button asks for the package's terms and opens their page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FakeServer::class], instrumentedPackages = ["okhttp3.internal.connection"])
class WebMasterScreenTest {

    /**
     * Depth-first search for the first TextView whose text equals the given string. Returns null
     * when no view in the tree matches.
     */
    private fun View.withText(text: String): TextView? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    @Test
    fun endedPackageIsOfferedForRenewalWithItsTermsPage() {
        signIn()
        // Any path other than these two answers an empty JSON object.
        FakeServer.answer = {
            when (it.url.encodedPath) {
                "/person-profile/v1/persons/79123456789/vas/qvc-master/subscription" ->
                    "{\"value\":\"DISABLED\",\"enabledFrom\":\"2026-05-01T00:00:00Z\",\"wasEnabledTo\":\"2026-11-01T00:00:00Z\"}"
                "/person-profile/v1/persons/79123456789/vas/qvc-master/terms" ->
                    "{\"available\":true,\"price\":{\"amount\":299,\"currency\":643},\"infoUrl\":\"https://landing.example/master\"}"
                else -> "{}"
            }
        }
        val screen = Robolectric.buildActivity(WebMasterActivity::class.java).setup().get()
        val root = screen.window.decorView
        waitFor("the renewal offer") { root.withText("Продлить пакет") != null }
        root.withText("Продлить пакет")!!.performClick()
        var started: android.content.Intent? = null
        // nextStartedActivity hands each started intent out only once, so it is kept in started as
        // soon as one appears.
        waitFor("the terms page") { shadowOf(screen).nextStartedActivity?.also { started = it } != null }
        assertEquals("https://landing.example/master", started!!.data!!.getQueryParameter("url"))
        // Paths are cut to their last segment and deduplicated, so repeated loads of one endpoint
        // count once.
        assertEquals(listOf("subscription", "terms"),
                FakeServer.requests.map { it.first.url.encodedPath }.filter { "/vas/" in it }.map { it.substringAfterLast('/') }.distinct())
    }
}
