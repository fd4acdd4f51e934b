/*
 * Opens the bills list from a link, with FakeServer answering every request with one unpaid bill,
 * id 5001, and waits until the list adapter holds it before clicking it. The payment form is never
 * run: the test takes the started-for-result intent, checks that it resolves to PaymentActivity,
 * and feeds back RESULT_OK with processed_id 5001. After the looper drains, the list must show its
 * empty-list text.
 */
package ru.mw.fragments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.mw.BillsActivity
import ru.mw.FakeServer
import ru.mw.PaymentActivity
import ru.mw.R
import ru.mw.signIn

/** J27: a bill paid from the unpaid list leaves it; with none left the list says so. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FakeServer::class], instrumentedPackages = ["okhttp3.internal.connection"])
class UnpaidBillsPayTest {

    @Test
    fun paidBillLeavesTheList() {
        val app = RuntimeEnvironment.getApplication()
        signIn()
        FakeServer.answer = {
            FakeServer.xmlReply("<account-list><account><id>5001</id><amount>1250.00</amount><currency>643</currency><bill-date>2026-12-16 10:00:00</bill-date>" +
                    "<comment>Kettle</comment><status>50</status><from><prv>2101</prv><trm-id>Home Goods</trm-id></from><to><prv>99</prv><trm-id>79123456789</trm-id></to></account></account-list>")
        }
        val bills = Robolectric.buildActivity(BillsActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("wallet://order/list.action"))).setup().get()
        val end = System.currentTimeMillis() + 5000
        // Polled for up to 5 s because the bills load asynchronously; count stays null until the
        // list view and its adapter exist.
        while (bills.findViewById<ListView>(android.R.id.list)?.adapter?.count != 1 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val list = bills.findViewById<ListView>(android.R.id.list)
        // The id passed is 5001, the same as the bill's id element.
        list.performItemClick(list.getChildAt(0), 0, 5001)

        // The form itself is started, so its result (what BillPaymentFragment sets once paid) comes back to the list.
        val form = shadowOf(bills).nextStartedActivityForResult
        // Resolving through the package manager finds the target activity whether the intent names
        // it directly or not.
        assertEquals(PaymentActivity::class.java.name, app.packageManager.resolveActivity(form.intent, 0)!!.activityInfo.name)
        shadowOf(bills).receiveResult(form.intent, Activity.RESULT_OK, Intent().putExtra("processed_id", 5001L))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.billIncomingEmpty), bills.findViewById<TextView>(R.id.emptyText).text.toString())
    }
}
