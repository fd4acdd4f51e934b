/*
 * Lets the hosting activity react when the multi-QR error screen closes.
 */
package ru.mw.qr.multiqr

interface MultiQrFlowHandler {
    fun onErrorDismissed()
}
