/*
 * Drives the CalnoRel landing and the identification ways screen under Robolectric, checking what
 * each activity starts or keeps rather than any network traffic. The first test passes a callback
 * URL straight to handleUrl and reads the next started intent from the activity's shadow. The
 * second builds the ways screen from its own createIntent, recreates it and counts the fragment
 * back stack.
 */
package ru.mw.identification.megafon.view

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.mw.common.identification.identificationWays.analytics.IdentificationInfoForAnalytics
import ru.mw.identification.identificationways.view.IdentificationWaysActivity

/** J67: the operator's page sends the person back to the ways screen's redirect link; the landing hands its code and state on. */
@RunWith(RobolectricTestRunner::class)
class CalnoRelLandingActivityTest {

    @Test
    fun theRedirectLinkOpensTheHostWithCodeAndState() {
        val landing = Robolectric.buildActivity(CalnoRelLandingActivity::class.java).create().get()
        // handleUrl answers true when it took the URL; the query values c0de and mobile-1 must
        // then arrive unchanged as the code and state extras.
        assertTrue(landing.handleUrl("https://wallet.example/mobile-ident/v1/auth-callback?code=c0de&state=mobile-1"))
        val started = shadowOf(landing).nextStartedActivity
        assertEquals(CalnoRelHostActivity::class.java.name, started.component!!.className)
        assertEquals("c0de", started.getStringExtra("code"))
        assertEquals("mobile-1", started.getStringExtra("state"))
    }

    @Test
    fun theWaysScreenTurnedKeepsItsOneStep() { // a rotation recreates the activity from saved state
        val intent = IdentificationWaysActivity.createIntent(RuntimeEnvironment.getApplication(), "full", IdentificationInfoForAnalytics("settings", ""))
        // setup runs create through resume, and recreate then saves and restores state, so the
        // count is read after the restore; two entries would mean the first step was added again
        // on top of the restored one.
        val ways = Robolectric.buildActivity(IdentificationWaysActivity::class.java, intent).setup().recreate().get()
        assertEquals(1, ways.supportFragmentManager.backStackEntryCount)
    }
}
