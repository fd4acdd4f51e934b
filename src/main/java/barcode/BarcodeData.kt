/*
 * Exposes a scanned barcode's content as both text and bytes.
 */
package barcode

interface BarcodeData {
    val rawValue: String

    val rawBytes: ByteArray
}
