package ru.mw.identification.megafon.view

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J67: the operator's page sends the person back to the ways screen's redirect link; the landing hands its code and state on. */
@RunWith(RobolectricTestRunner::class)
class CalnoRelLandingActivityTest {

    @Test
    fun theRedirectLinkOpensTheHostWithCodeAndState() {
        val landing = Robolectric.buildActivity(CalnoRelLandingActivity::class.java).create().get()
        assertTrue(landing.handleUrl("https://wallet.example/mobile-ident/v1/auth-callback?code=c0de&state=mobile-1"))
        val started = shadowOf(landing).nextStartedActivity
        assertEquals(CalnoRelHostActivity::class.java.name, started.component!!.className)
        assertEquals("c0de", started.getStringExtra("code"))
        assertEquals("mobile-1", started.getStringExtra("state"))
    }
}
