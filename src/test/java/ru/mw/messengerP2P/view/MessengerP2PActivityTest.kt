/*
 * Drives MessengerP2PActivity with ACTION_VIEW intents and checks what it starts and whether it
 * finishes, then checks the label CustomAnalyticsTracker gives a typed phone number. The third
 * test registers a reporter on the shared tracker and polls for the event, because the event may
 * be delivered on another thread.
 */
package ru.mw.messengerP2P.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.mw.R
import ru.mw.analytics.custom.CustomAnalyticsTracker
import ru.mw.analytics.custom.TrackingParam
import ru.mw.analytics.modern.AnalyticsReporter
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.sinaprender.entity.fields.dataTypes.StringField

/** J20: a messenger's phone link opens a wallet-to-wallet transfer to that number; other links only close; a typed phone number is reported as a number. */
@RunWith(RobolectricTestRunner::class)
class MessengerP2PActivityTest {

    /**
     * setup() runs the lifecycle through resume, so the activity has already handled its intent
     * when get() returns.
     */
    private fun open(link: String) = Robolectric.buildActivity(MessengerP2PActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()

    @Test
    fun phoneLinkOpensTheTransferToThatNumber() {
        val screen = open("tel:+7 (900) 123-45-67")
        // nextStartedActivity takes the first activity the screen started; the !! fails the test
        // if that intent carries no data URI.
        val payment = shadowOf(screen).nextStartedActivity.data!!
        assertEquals("99", payment.getQueryParameter("provider"))
        assertEquals("+7 (900) 123-45-67", payment.getQueryParameter("account"))
        assertEquals("messenger", payment.getQueryParameter("from"))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun otherLinksOnlyClose() {
        // This tel: link has no digits, so it must start nothing.
        val screen = open("tel:call-me")
        assertNull(shadowOf(screen).nextStartedActivity)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun typedPhoneNumberIsReportedAsNumber() {
        val app = RuntimeEnvironment.getApplication()
        val sent = CopyOnWriteArrayList<Map<TrackingParam, String>>()
        // Only events in the p2p success category are kept, so other events the tracker sends
        // cannot break the single() check.
        AnalyticsHolder.getTracker().withReporter(object : AnalyticsReporter {
            override fun trackEvent(context: Context, event: String, params: Map<TrackingParam, String>?) {
                if (params?.get(TrackingParam.EVENT_CATEGORY) == "payment success!_p2p") sent += params
            }
            override fun trackParams(context: Context, params: Map<TrackingParam, String>?) = Unit
        })
        val title = app.getString(R.string.P2P_Contact_Pick_From_Contacts_Title)
        CustomAnalyticsTracker().trackFieldType(app, StringField("account", title, "+7 (900) 123-45-67", null), false, "99")
        // Polls every 10 ms for up to 3000 ms; if no event arrives, single() fails.
        val end = System.currentTimeMillis() + 3000
        while (sent.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(10)
        assertEquals("$title / NUM", sent.single()[TrackingParam.EVENT_LABEL])
    }
}
