/*
 * Accepts only codes whose raw value passes QrHeaderParser.hasStPrefix. An accepted code is
 * decoded by CharsetDetector into paymentRequest.qrSource and opened as a VIEW intent built from
 * paymentRequest's URI, after which the scanner closes. A rejected code shows a dialog that either
 * opens that same payment screen for manual entry or restarts scanning.
 */
package ru.mw.qr

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import barcode.BarcodeData
import java.io.IOException
import ru.mw.R
import ru.mw.utils.qr.CharsetDetector
import ru.mw.utils.qr.QrHeaderParser
import ru.mw.utils.qr.QrRequisitesParser

class ReceiptQrScannerActivity : BaseQrScannerActivity() {

    /**
     * Shared by both paths: the manual-entry button in the dialog also opens this parser's URI.
     */
    private var paymentRequest = QrRequisitesParser()

    override fun onUnrecognizedBarcode() {
        getAnalytics().trackScanOutcome(false)
        
        AlertDialog.Builder(this)
            .setTitle(R.string.qr_receipt_dialog_incorrect_title)
            .setMessage(R.string.qr_receipt_dialog_incorrect_message)
            .setPositiveButton(R.string.qr_receipt_dialog_btn_enter_manually) { _, _ ->
                getAnalytics().trackManualEntryClick()
                openPaymentScreen()
            }
            .setNegativeButton(R.string.btClose) { _, _ -> restartScanning() }
            .setCancelable(false)
            .create()
            .apply {
                // With back presses and outside touches disabled, only the two buttons close the
                // dialog, so scanning is never left paused with no pending subscription.
                setCanceledOnTouchOutside(false)
                show()
            }
    }

    private fun openPaymentScreen() {
        val intent = Intent(Intent.ACTION_VIEW, paymentRequest.toUri().buildUpon()
                .appendQueryParameter("nav_source", ANALYTICS_SOURCE)
                .build())
        startActivity(intent)
        finish()
    }

    @Throws(IOException::class)
    override fun onBarcodeAccepted(barcode: BarcodeData) {
        paymentRequest.qrSource = CharsetDetector(barcode).decode()
        getAnalytics().trackScanResult(paymentRequest.qrSource)
        openPaymentScreen()
    }

    override fun isAcceptedBarcode(barcode: BarcodeData): Boolean {
        return QrHeaderParser().hasStPrefix(barcode.rawValue)
    }

    override fun getDescriptionText(): String {
        return getString(R.string.qr_receipt_description)
    }

    companion object {

        const val PAYMENT_URL = "qiwi://qr/payment"
        const val ANALYTICS_SOURCE = "QR-код"
    }
}
