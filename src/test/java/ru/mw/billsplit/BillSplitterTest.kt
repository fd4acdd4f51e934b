/*
 * Drives a bill split end to end against FakeServer. A receipt QR string is parsed and sent as a
 * create-bill request through the scanner's injected model, and the request body the server
 * received is checked field by field. Then the list screen is opened and its rows, date and link
 * are read. The server's canned answer is set before anything runs, so both the create call and
 * the list screen's load get the same bill with id b42. Each wait pumps the main looper until a
 * condition holds.
 */
package ru.mw.billsplit

import android.os.Looper
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.mw.FakeServer
import ru.mw.signIn
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.billsplit.dto.Bill
import ru.mw.billsplit.dto.CreateBillByQrCodeRequest
import ru.mw.billsplit.list.BillSplitterListActivity
import ru.mw.billsplit.list.di.BillSplitterListComponentBinder

/** J28: split a bill from a fiscal-receipt QR — the scanned receipt's requisites go to the server, and the list screen shows the bill it makes. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FakeServer::class], instrumentedPackages = ["okhttp3.internal.connection"])
class BillSplitterTest {

    /**
     * Pumps the main looper and sleeps 10 ms between checks until done() is true or 5000 ms pass.
     * On timeout it returns silently, so the assertion that follows is what reports the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun scannedReceiptBecomesTheListedBill() {
        val app = RuntimeEnvironment.getApplication()
        signIn()
        // Every request gets this one body. The first item has a fractional quantity and the
        // second has none, which the row assertion below expects as x 2.5 and as no quantity at
        // all.
        FakeServer.answer = { """{"id":"b42","items":[{"name":"Кофе","quantity":2.50,"price":300},{"name":"Торт","price":200}],"totalSum":500,"dateTime":"2019-02-27T12:00:00Z"}""" }
        val parser = BillQrParser()
        // A code in another format, with pipe-separated fields, must be rejected by the parser.
        assertFalse(parser.isBillQrCode("ST00012|Name=Shop|PersAcc=42"))
        val qr = "t=20190227T1536&s=500.00&fn=9289000100287870&i=12345&fp=1234567890&n=1"

        // What the scanner does with an accepted code.
        val scanner = BillSplitterScannerActivity()
        // Injection fills billSplitterModel the way the scanner would, without starting the
        // activity.
        BillSplitterListComponentBinder(AuthenticatedApplication.from(app)).bind().scannerComponent().inject(scanner)
        var bill: Bill? = null
        scanner.billSplitterModel.createBill(CreateBillByQrCodeRequest(parser.parse(qr))).subscribe { b -> bill = b }
        idleUntil { bill != null }
        // single() fails if no recorded request, or more than one, contains QR_CODE, so exactly
        // one create request must have been sent.
        val (request, body) = FakeServer.requests.single { "QR_CODE" in it.second }
        assertEquals("POST", request.method)
        // Numbers are read as BigDecimal and printed with toPlainString, so no double rounding or
        // exponent notation alters the compared value. Text fields are compared as text, and a
        // missing field gives null.
        val sent = ObjectMapper().enable(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS).readTree(body)
        assertEquals(listOf("20190227T1536", "500", "9289000100287870", "12345", "1234567890", "1", "QR_CODE"),
                listOf("dateTime", "sum", "fiscalDeviceNumber", "fiscalDocumentNumber", "fiscalSign", "type", "createBy").map { sent[it]?.run { if (isNumber) decimalValue().toPlainString() else asText() } })

        val screen = Robolectric.buildActivity(BillSplitterListActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.replenishment_list_recycler)
        // The rows exist only after the screen's load finishes, so the wait is for exactly two
        // children.
        idleUntil { list.childCount == 2 }
        // Returns the text only when the view is visible, so a hidden quantity appears as null in
        // the expected list.
        fun TextView.shown() = if (visibility == android.view.View.VISIBLE) text.toString() else null
        // The quantity is shown with a non-breaking space after x, and the server's 2.50 is shown
        // as 2.5.
        assertEquals(listOf(listOf("Кофе", "x\u00A02.5"), listOf("Торт", null)), list.children.map { row ->
            listOf(R.id.bill_splitter_item_title, R.id.bill_splitter_item_quantity).map { row.findViewById<TextView>(it).shown() }
        }.toList())
        assertEquals("27.02.2019", screen.findViewById<TextView>(R.id.bill_date).text.toString())
        // The link is the string resource followed directly by the bill id from the server answer.
        assertEquals(app.getString(R.string.bill_splitter_link) + "b42", screen.findViewById<TextView>(R.id.bill_splitter_link).text.toString())
    }
}
