/*
 * Opens EggsActivity as a signed-in wallet while FakeXmlServer replies with two vouchers: one with
 * an email recipient and state 10, one with no recipient key and state 60. The test picks the
 * second menu entry, presses the period dialog's positive button, waits for
 * EggsManagementFragment's list to fill, then renders each row. It expects exactly one server
 * request. Line_1 must show the recipient or the no-recipient text, and line_2 the status string
 * the test pairs with each state.
 */
package ru.mw

import android.content.DialogInterface
import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import ru.mw.fragments.EggsManagementFragment
import ru.mw.payment.fragments.FakeEdgeServer
import ru.mw.payment.fragments.FakeXmlServer
import ru.mw.payment.fragments.waitFor

/** J29: wallet vouchers (eggs) — "manage" in the vouchers' menu, for the period picked, lists the vouchers the server returns: to whom and in what state. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FakeXmlServer::class, FakeEdgeServer::class], instrumentedPackages = ["com.squareup.okhttp", "okhttp3.internal.connection"])
@ConscryptMode(ConscryptMode.Mode.OFF)
class EggsTest {

    @Test
    fun managingListsTheVouchersOfThePeriod() {
        val app = RuntimeEnvironment.getApplication()
        signIn()
        // Reset before the screen opens so the count asserted below covers only what this test
        // triggers.
        FakeXmlServer.requests = 0
        FakeXmlServer.reply = "<list>" +
                "<egg egg_id=\"1\" amount=\"500.00\" state=\"10\" date_create=\"2026-12-01T10:00:00.00Z\"><list><egg_key rec_account_type=\"email\" rec_account=\"ann@example.com\"/></list></egg>" +
                "<egg egg_id=\"2\" amount=\"100.00\" state=\"60\" date_create=\"2026-12-02T10:00:00.00Z\"/></list>"
        val screen = Robolectric.buildActivity(EggsActivity::class.java).setup().get()

        val menu = screen.findViewById<ListView>(android.R.id.list)
        shadowOf(menu).performItemClick(1)
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A lambda rather than a value: the fragment is looked up again on every call, since it
        // may not exist yet when waitFor starts polling.
        val list = { (screen.supportFragmentManager.findFragmentById(R.id.masterHolder) as? EggsManagementFragment)?.listView }
        waitFor("the vouchers") { (list()?.adapter?.count ?: 0) > 0 }

        assertEquals(1, FakeXmlServer.requests)
        // getView with a null convertView inflates a fresh row for each position, so each row's
        // texts come straight from the adapter's data.
        val rows = (0 until list()!!.adapter.count).map { i ->
            list()!!.adapter.getView(i, null, list()).let { row -> listOf(R.id.line_1, R.id.line_2).map { row.findViewById<TextView>(it).text.toString() } }
        }
        assertEquals(listOf(listOf("ann@example.com", app.getString(R.string.eggsListStatusSent)),
                listOf(app.getString(R.string.eggsListNoRecipient), app.getString(R.string.eggsListStatusOk))), rows)
    }
}
