package qr.overlay

import android.view.View
import ru.mw.qr.scanner.BarcodeScanner

/**
 * What ProviderFactory.getCardFactory supplies: the scanner of the device's mobile services and
 * the overlay drawn over the camera while a code is scanned.
 */
interface ScannerOverlay {
    fun createScanner(): BarcodeScanner

    /** Called once the screen's overlay view is laid out; a scanner that needs nothing from it ignores it. */
    fun onOverlayAttached(overlay: View) {}
}
