/*
 * Contract for a camera barcode scanner: start with a preview parent and a callback, refocus,
 * stop.
 */
package ru.mw.qr.scanner

import android.app.Activity
import android.view.ViewGroup

interface BarcodeScanner {
    fun start(activity: Activity, parent: ViewGroup, cb: ScannerCallback)
    fun autoFocus()
    fun stop()
}
