/*
 * Events a BarcodeScanner reports: a detected barcode, and camera start, camera error or surface
 * loss.
 */
package ru.mw.qr.scanner

import barcode.BarcodeData

interface ScannerCallback {
    fun onBarcodeDetected(item: BarcodeData)
    fun onCameraStarted()
    fun onCameraError()
    fun onSurfaceDestroyed()
}
