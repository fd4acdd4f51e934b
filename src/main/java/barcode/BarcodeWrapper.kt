/*
 * Adapts a vision Barcode to BarcodeData, reading its fields on each access.
 */
package barcode

import com.google.android.gms.vision.barcode.Barcode

class BarcodeWrapper(private val barcode: Barcode) : BarcodeData {

    override val rawValue: String
        get() = barcode.rawValue

    override val rawBytes: ByteArray
        get() = barcode.rawBytes
}
