package ru.mw.hce

import authview.PinAuthView
import fr.devnied.bitlib.BytesUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.mw.HCEInfoActivity
import ru.mw.authentication.presenters.PinStepPresenter
import ru.mw.moneyutils.Money
import ru.mw.signIn

/**
 * J63: without a card the terminal is refused and the lock screen (CDCVM) asks for the PIN; the card the server
 * issued (hce-get-card) pays at a terminal: the HostApduService answers SELECT PPSE,
 * SELECT AID (with the PDOL it wants), GPO (the card's track 2 data, ATC 1) and READ RECORD, and the amount the
 * terminal asked for reaches the result screen.
 */
@RunWith(RobolectricTestRunner::class)
class HceTerminalTest {

    private val track2 = "4276380012345678D3012201" + "0".repeat(14)

    @Test
    fun theIssuedCardAnswersTheTerminalAndShowsTheAmount() {
        val app = RuntimeEnvironment.getApplication()
        signIn()
        val service = Robolectric.buildService(QiwiHceService::class.java).create().get()
        fun send(apdu: String) = BytesUtils.bytesToStringNoSpace(service.processCommandApdu(BytesUtils.fromString(apdu), null))
        // No card yet: the terminal is refused and the lock screen asks for the PIN (CDCVM); unlocked, it goes on to
        // the home screen (no next intent), not to its own intent, which would open the lock screen again.
        assertEquals("77006986", send("00A404000E325041592E5359532E444446303100"))
        val lock = waitForStartedActivity()
        assertEquals("ru.mw.action.CDCVM", lock.action)
        var next: android.content.Intent? = lock
        PinStepPresenter().apply {
            mView = java.lang.reflect.Proxy.newProxyInstance(PinAuthView::class.java.classLoader, arrayOf(PinAuthView::class.java)) { _, method, args ->
                if (method.name == "navigateNext") next = args[0] as android.content.Intent?
                null
            } as PinAuthView
        }.handleIntent(lock)
        assertEquals(null, next)

        // The card as the server's hce-get-card answer issues it (HCESyncDelegate stores it so).
        HCE.saveCredentials(app, "100001", "00112233445566778899AABBCCDDEEFF", "0000001", track2, 0, 5, 432000000L)
        assertTrue(send("00A404000E325041592E5359532E444446303100").endsWith("A00000000310109000"))
        assertTrue(send("00A4040007A000000003101000").contains("9F38189F66049F02069F03069F1A0295055F2A029A039C019F3704"))
        // The PDOL's data: TTQ (no cardholder verification asked), 150.00, other amount, country, TVR, RUB, date, purchase, UN
        val pdolData = "20000000" + "000000015000" + "000000000000" + "0643" + "0000000000" + "0643" + "261216" + "00" + "01020304"
        val gpo = send("80A80000" + "23" + "8321" + pdolData + "00")
        assertTrue(gpo, gpo.startsWith("77") && gpo.contains("5713$track2") && gpo.contains("9F36020001") && gpo.endsWith("9000"))
        val started = waitForStartedActivity()
        assertEquals("700A9F070200005F280206439000", send("00B2011400"))
        service.onDeactivated(0)

        assertEquals(HCEInfoActivity::class.java.name, started.component!!.className)
        assertEquals(Money(java.util.Currency.getInstance("RUB"), java.math.BigDecimal("150")), started.getSerializableExtra("amount"))
    }

    /** The amount arrives on the main thread after the background parse. */
    private fun waitForStartedActivity(): android.content.Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        repeat(100) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            app.nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("No activity was started")
    }
}
