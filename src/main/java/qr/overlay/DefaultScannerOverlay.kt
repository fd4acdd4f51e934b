package qr.overlay

import ru.mw.qr.scanner.BarcodeScanner
import ru.mw.qr.scanner.CameraScanner

/** The scanner overlay of the default (Google) mobile services: the camera scanner. */
class DefaultScannerOverlay : ScannerOverlay {
    override fun createScanner(): BarcodeScanner = CameraScanner()
}
