package ru.mw.messengerP2P.view

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J20: a messenger's phone link opens a wallet-to-wallet transfer to that number; other links only close. */
@RunWith(RobolectricTestRunner::class)
class MessengerP2PActivityTest {

    private fun open(link: String) = Robolectric.buildActivity(MessengerP2PActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()

    @Test
    fun phoneLinkOpensTheTransferToThatNumber() {
        val screen = open("tel:+7 (900) 123-45-67")
        val payment = shadowOf(screen).nextStartedActivity.data!!
        assertEquals("99", payment.getQueryParameter("provider"))
        assertEquals("+7 (900) 123-45-67", payment.getQueryParameter("account"))
        assertEquals("messenger", payment.getQueryParameter("from"))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun otherLinksOnlyClose() {
        val screen = open("tel:call-me")
        assertNull(shadowOf(screen).nextStartedActivity)
        assertTrue(screen.isFinishing)
    }
}
