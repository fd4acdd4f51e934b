/*
 * Hosts a camera barcode scanner and hands each scanned code to a subclass. onCreate builds the
 * scanner through the default MobileServices factory, fills the static views and checks for a
 * camera and the CAMERA permission. onStart subscribes for a code and starts the scanner if
 * permission is held, and onStop tears both down. The scanner callback pushes every detection into
 * barcodeSubject, and subscribeForNextQrCode takes one of them, vibrates and routes it to
 * onBarcodeAccepted or onUnrecognizedBarcode according to isAcceptedBarcode. After a rejection,
 * subclasses call restartScanning to wait for the next code.
 */
package ru.mw.qr

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import barcode.BarcodeData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.io.IOException
import java.util.concurrent.TimeUnit
import jalremex.ComponentCacheActivity
import mobileservices.MobileServices
import ru.mw.R
import ru.mw.qr.analytics.ScreenEventTracker
import ru.mw.qr.scanner.BarcodeScanner
import ru.mw.qr.scanner.ScannerCallback
import ru.mw.utils.VibrationUtils

abstract class BaseQrScannerActivity : ComponentCacheActivity() {

    private lateinit var barcodeScanner: BarcodeScanner
    private lateinit var middleOverlayView: View

    /**
     * PublishSubject keeps nothing, so detections that arrive while no subscription is active are
     * dropped, for example after a code was taken and before restartScanning.
     */
    private val barcodeSubject: Subject<BarcodeData> = PublishSubject.create<BarcodeData>()

    /**
     * Holds the single pending one-code subscription; it is replaced on each subscribe and cleared
     * in onStop.
     */
    private var scanDisposable: Disposable? = null
    
    private val analytics = ScreenEventTracker(getAnalyticsSource())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_scanner)
        
        val mobileServices = MobileServices.getDefaultService()
        val scannerOverlay = mobileServices.getCardFactory()
        barcodeScanner = scannerOverlay.createScanner()

        middleOverlayView = findViewById(R.id.middle_overlay)
        scannerOverlay.onOverlayAttached(middleOverlayView)

        configureWindow()
        showDescription()
        setupCloseButton()

        // Without a camera the activity closes, and the return skips the permission request.
        if (!hasCamera()) {
            showToast(R.string.device_has_no_camera)
            finish()
            return
        }
        if (!hasCameraPermission()) {
            requestCameraPermission()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Results for other request codes are left to the superclass.
        if (requestCode != PERMISSION_REQUEST_CODE) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            return
        }

        // An empty result array, as when the request is interrupted, counts as a denial and closes
        // the screen. Granting starts the scanner here because onStart may already have run before
        // permission was given.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startScanner()
            analytics.trackCameraPermission()
        } else {
            showToast(R.string.qr_permission_denied)
            analytics.trackCameraPermission(false)
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // Subscribing before starting the scanner means the first detection already has a
        // receiver.
        subscribeForNextQrCode()
        if (hasCameraPermission()) {
            startScanner()
        }
    }

    override fun onStop() {
        super.onStop()
        barcodeScanner.stop()
        // Disposing and nulling drops any pending code, so the next onStart makes a fresh
        // subscription.
        scanDisposable?.dispose()
        scanDisposable = null
    }

    private fun requestCameraPermission() {
        ActivityCompat.requestPermissions(
            this, arrayOf(Manifest.permission.CAMERA),
            PERMISSION_REQUEST_CODE
        )
    }

    private fun startScanner() {
        val scannerViewContainer = findViewById<FrameLayout>(R.id.scanner_view)
        // The callback ties the overlay tap to the camera's life: a tap refocuses only after the
        // camera has started, and the listener is removed when the preview surface is destroyed. A
        // camera error closes the screen.
        barcodeScanner.start(this, scannerViewContainer, object : ScannerCallback {
            override fun onCameraError() {
                showToast(R.string.qr_error_camera_preview)
                finish()
            }

            override fun onSurfaceDestroyed() {
                clearOverlayClick()
            }

            override fun onCameraStarted() {
                showOverlayClick()
            }

            override fun onBarcodeDetected(barcode: BarcodeData) {
                barcodeSubject.onNext(barcode)
            }
        })
    }

    private fun showOverlayClick() {
        middleOverlayView.setOnClickListener {
            barcodeScanner.autoFocus()
        }
    }

    private fun clearOverlayClick() {
        middleOverlayView.setOnClickListener(null)
    }

    private fun setupCloseButton() {
        findViewById<View>(R.id.close_image).setOnClickListener { finish() }
    }

    private fun configureWindow() {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.statusBarColor = Color.TRANSPARENT
    }

    private fun showDescription() {
        val message = getDescriptionText()
        findViewById<TextView>(R.id.description_text).text = message
    }

    private fun showToast(message: Int) {
        val toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
        toast.show()
    }

    protected fun subscribeForNextQrCode(delay: Long = 0) {
        scanDisposable?.dispose()
        // skip(delay, SECONDS) ignores codes emitted during the first delay seconds, and
        // firstElement takes one and completes, so each call yields at most one handled code. With
        // restartScanning's delay of 1, a code still in view when a dialog closes is ignored for
        // one second; with the default 0 the next detection is taken. Results move to the main
        // thread because subclasses show dialogs and start activities from them.
        scanDisposable = barcodeSubject.skip(delay, TimeUnit.SECONDS)
            .firstElement()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { barcode ->
                VibrationUtils.vibrateShort()
                // An IOException from onBarcodeAccepted is handled like an unrecognized code.
                if (isAcceptedBarcode(barcode))
                    try {
                        onBarcodeAccepted(barcode)
                    } catch (e: IOException) {
                        onUnrecognizedBarcode()
                    }
                else
                    onUnrecognizedBarcode()
            }
    }

    protected fun restartScanning() = subscribeForNextQrCode(SCAN_DELAY_SECONDS)

    private fun hasCamera() =
            packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)

    private fun hasCameraPermission() =
            ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    protected abstract fun isAcceptedBarcode(barcode: BarcodeData): Boolean
    
    protected abstract fun getDescriptionText(): String
    
    protected abstract fun onUnrecognizedBarcode()
    
    @Throws(IOException::class)
    protected abstract fun onBarcodeAccepted(barcode: BarcodeData)

    protected fun getAnalytics() = analytics

    protected open fun getAnalyticsSource(): String = "QR-код"

    private companion object {

        const val PERMISSION_REQUEST_CODE = 2
        const val SCAN_DELAY_SECONDS = 1L
    }
}
