/*
 * Accepts three kinds of code: those passing hasStPrefix, those sbpC2bFeature reports as supported
 * and those multiQrFeature supports. onBarcodeAccepted checks them in that same order, so a code
 * matching several kinds goes to the first. The first kind opens the payment screen as the receipt
 * scanner does, and the other two hand the raw value and this activity to their handler. A
 * rejected code shows a dialog whose only button restarts scanning, and the multi-QR flow restarts
 * scanning through onErrorDismissed.
 */
package ru.mw.qr

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import barcode.BarcodeData
import app.di2.Bindable
import java.io.IOException
import qrscan.QrInputHandler
import ru.mw.R
import ru.mw.generic.QiwiApplication
import ru.mw.qr.multiqr.MultiQrFlowHandler
import ru.mw.utils.qr.CharsetDetector
import ru.mw.utils.qr.QrHeaderParser
import ru.mw.utils.qr.QrRequisitesParser
import app.qrscanner.QrScannerHandler

class UniversalQrScannerActivity : BaseQrScannerActivity(), MultiQrFlowHandler {

    @Bindable
    lateinit var sbpC2bFeature: QrScannerHandler
    @Bindable
    lateinit var multiQrFeature: QrInputHandler

    private var paymentRequest = QrRequisitesParser()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate because the base onCreate calls
        // getDescriptionText, which reads the lateinit sbpC2bFeature.
        QiwiApplication.getInstance(this).getAccountComponent().inject(this);
        super.onCreate(savedInstanceState)
    }

    override fun onErrorDismissed() {
        restartScanning()
    }

    override fun isAcceptedBarcode(barcode: BarcodeData): Boolean {
        // Every scanned code is tracked here, whether it is accepted or not.
        getAnalytics().trackProcessing(barcode.rawValue)
        return QrHeaderParser().hasStPrefix(barcode.rawValue) || sbpC2bFeature.isSupportedRawValue(barcode.rawValue) || multiQrFeature.isSupported(barcode.rawValue)
    }

    override fun onUnrecognizedBarcode() {
        getAnalytics().trackScanOutcome(false)

        AlertDialog.Builder(this)
            .setMessage(R.string.qr_receipt_dialog_incorrect_title)
            .setNegativeButton(R.string.btClose) { _, _ -> restartScanning() }
            .setCancelable(false)
            .create()
            .apply {
                setCanceledOnTouchOutside(false)
                show()
            }
    }

    private fun openPaymentScreen() {
        val intent = Intent(Intent.ACTION_VIEW, paymentRequest.toUri().buildUpon()
                .appendQueryParameter("nav_source", "QR-код")
                .build())
        startActivity(intent)
        finish()
    }

    @Throws(IOException::class)
    override fun onBarcodeAccepted(barcode: BarcodeData) {
        // Decoding runs before the branch, so a decoding IOException for any kind of code ends in
        // onUnrecognizedBarcode through the base class.
        paymentRequest.qrSource = CharsetDetector(barcode).decode()
        val raw = barcode.rawValue
        when {
            QrHeaderParser().hasStPrefix(raw) -> {
                getAnalytics().trackScanResult(paymentRequest.qrSource)
                openPaymentScreen()
            }
            sbpC2bFeature.isSupportedRawValue(raw) -> {
                getAnalytics().trackScanResult(paymentRequest.qrSource)
                sbpC2bFeature.handleScannedValue(raw, this)
            }
            multiQrFeature.isSupported(raw) -> {
                getAnalytics().trackScanResult(paymentRequest.qrSource)
                multiQrFeature.handle(raw, this)
            }
        }
    }

    override fun getDescriptionText() =
        sbpC2bFeature.scannerHint

}
