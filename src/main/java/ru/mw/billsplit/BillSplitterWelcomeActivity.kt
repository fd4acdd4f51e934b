/*
 * An intro screen for bill splitting: it hides the action bar, logs an open event, lets the close
 * button finish it, and lets the scan button log a click and start BillSplitterScannerActivity for
 * a result. The scanner sets RESULT_OK only after a bill is created, just before it opens the list
 * and finishes. When that result comes back, this screen finishes as well, leaving the list on
 * top.
 */
package ru.mw.billsplit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import jalremex.ComponentCacheActivity
import ru.mw.R
import ru.mw.analytics.modern.AnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.utils.AppContextHolder

class BillSplitterWelcomeActivity: ComponentCacheActivity() {

    companion object {
        const val WELCOME_URI = "wallet://billsplitter/welcome"
        /**
         * Request code that onActivityResult matches to recognise the scanner's result.
         */
        const val REQUEST_CODE_SCAN = 14563
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bill_splitter_welcome)

        val actionBar = supportActionBar
        actionBar?.hide()

        val closeButton = findViewById<View>(R.id.close_button)
        val scanButton = findViewById<View>(R.id.scan_button)

        trackEvent()
        closeButton.setOnClickListener { finish() }
        scanButton.setOnClickListener { 
            trackEvent(eventAction = "Click", eventLabel = "Button", eventValue = "Сканировать чек")
            Intent(this, BillSplitterScannerActivity::class.java).apply { startActivityForResult(this, REQUEST_CODE_SCAN) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled scan or any other request code leaves this screen open.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    /**
     * Defaults describe the page-open event; the scan button overrides action, label and value,
     * and the fifth item field is always null.
     */
    private fun trackEvent(
            eventCategory: String? = "Разделение чека",
            eventAction: String? = "Open",
            eventLabel: String? = "Page",
            eventValue: String? = null
    ) {
        AnalyticsHolder
                .getTracker()
                .trackWithContext(
                        AppContextHolder.getContext(),
                        AnalyticsItem(
                                eventCategory,
                                eventAction,
                                eventLabel,
                                eventValue,
                                null
                        )
                )
    }
}
