/*
 * Checks the pieces that handle a payment-document QR code. The header parser tells a document
 * from other text. The charset detector turns raw scanned bytes back into text using the charset
 * the header names. The requisites parser maps document fields to payment-form query parameters.
 * The last test checks that a scan is reported to analytics through a reporter, waiting because
 * the report may arrive on another thread.
 */
package ru.mw.utils.qr

import android.content.Context
import barcode.BarcodeData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.mw.analytics.custom.TrackingParam
import ru.mw.analytics.modern.AnalyticsReporter
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.qr.analytics.ScreenEventTracker
import java.util.concurrent.CopyOnWriteArrayList
import java.nio.charset.Charset

/** J26: a payment-document ("ST") QR is decoded in the charset its header names and opens the requisites payment form; the scan is reported with its type and account. */
@RunWith(RobolectricTestRunner::class)
class StQrPaymentTest {

    /**
     * Simulates a scanner: the text is encoded in the given charset, and rawValue reads those
     * bytes as ISO-8859-1. Each byte then becomes one character, and the decoder has to find the
     * real charset.
     */
    private fun scan(text: String, charset: String) = object : BarcodeData {
        override val rawBytes = text.toByteArray(Charset.forName(charset))
        override val rawValue = String(rawBytes, Charsets.ISO_8859_1)
    }

    @Test
    fun windows1251DocumentOpensTheFormWithItsRequisites() {
        val text = "ST00011|Name=ООО Ромашка|PersonalAcc=40702810000000000001|BIC=044525225|Sum=150050|TechCode=02|LastName=Иванов"
        val raw = scan(text, "windows-1251")
        // The prefix check works on the undecoded raw value, since the header is plain ASCII in
        // every charset used here.
        assertTrue(QrHeaderParser().hasStPrefix(raw.rawValue))
        // Decoding gives back the exact text, Cyrillic included.
        assertEquals(text, CharsetDetector(raw).decode())

        // Builds the payment-form URI from the decoded text.
        val uri = QrRequisitesParser(text).toUri()
        assertEquals("payment", uri.host)
        assertEquals("ООО Ромашка", uri.getQueryParameter("to_name"))
        assertEquals("40702810000000000001", uri.getQueryParameter("account"))
        assertEquals("044525225", uri.getQueryParameter("extra_to_bik"))
        // Sum 150050 is in kopecks, so 150050 / 100 gives 1500.50.
        assertEquals("1500.50", uri.getQueryParameter("suggested_amount")) // kopecks to roubles
        // Currency is RUB even though the document names none.
        assertEquals("RUB", uri.getQueryParameter("currency"))
        // The form gets zhkh=true for this document.
        assertEquals("true", uri.getQueryParameter("zhkh"))
        // The raw Sum and LastName fields are not passed on under their own names.
        assertNull(uri.getQueryParameter("sum"))
        assertNull(uri.getQueryParameter("lastname"))
    }

    @Test
    fun koi8AndUtf8HeadersAndABadSum() {
        val koi = "ST00013|Name=Водоканал|Sum=12x"
        assertEquals(koi, CharsetDetector(scan(koi, "koi8-r")).decode())
        // This document separates its fields with semicolons instead of pipes.
        val utf = "ST00012;Name=Тепло;PersAcc=123"
        assertEquals(utf, CharsetDetector(scan(utf, "UTF-8")).decode())
        // Name becomes to_name and PersAcc becomes personal_account.
        assertEquals(mapOf("to_name" to "Тепло", "personal_account" to "123"), QrRequisitesParser(utf).getAsMap())
        // "12x" is not a number, so no amount key is produced, while the rest of the map stays.
        assertEquals(mapOf("to_name" to "Водоканал"), QrRequisitesParser(koi).getAsMap()) // no amount from a bad sum
        // Text that merely contains "ST" later on is not taken as a document.
        assertFalse(QrHeaderParser().hasStPrefix("https://pay.example/ST"))
    }

    @Test
    fun scannedDocumentIsReportedWithItsTypeAndAccountInTheirLevels() {
        // A thread-safe list, because the reporter may be called off the test thread while this
        // thread polls it.
        val sent = CopyOnWriteArrayList<Map<TrackingParam, String>>()
        AnalyticsHolder.getTracker().withReporter(object : AnalyticsReporter {
            override fun trackEvent(context: Context, event: String, params: Map<TrackingParam, String>?) = Unit
            override fun trackParams(context: Context, params: Map<TrackingParam, String>?) {
                // Keeps only parameter reports for the "QR" screen, ignoring any other tracking
                // that happens meanwhile.
                if (params?.get(TrackingParam.ACTIVITY_CLASSNAME) == "QR") sent += params
            }
        })
        ScreenEventTracker("QR").trackScanResult("ST00012|Name=Тепло|PersAcc=123")
        // Polls for up to three seconds; single() then fails if nothing arrived or more than one
        // report came.
        val end = System.currentTimeMillis() + 3000
        while (sent.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(10)
        val event = sent.single()
        // A document scan reports no provider id, the header as its name and the PersAcc value as
        // its extra info.
        assertNull(event[TrackingParam.PRV_ID])
        assertEquals("ST00012", event[TrackingParam.PRV_NAME])
        assertEquals("123", event[TrackingParam.EXTRA_INFO])
    }
}
