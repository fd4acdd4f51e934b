package qrscan

import androidx.fragment.app.FragmentActivity

/**
 * The multi-QR feature of the universal QR scanner: which scanned values it takes (besides the
 * payment and SBP codes) and what it does with one.
 */
interface QrInputHandler {
    fun isSupported(rawValue: String): Boolean
    fun handle(rawValue: String, activity: FragmentActivity)
}
