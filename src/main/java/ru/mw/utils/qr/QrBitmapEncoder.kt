/*
 * Renders a text string as a QR code bitmap using ZXing. The content is encoded into a module
 * matrix with low error correction and a configurable quiet-zone margin. Each matrix cell is then
 * mapped to the on or off colour in an ARGB_8888 bitmap.
 */
package ru.mw.utils.qr

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.qrcode.QRCodeWriter

class QrBitmapEncoder {
    companion object {
        const val DEFAULT_ON_COLOR = Color.BLACK
        const val DEFAULT_OFF_COLOR = Color.WHITE
        const val DEFAULT_MARGIN = 4
    }

    fun encode(contents: String, width: Int, height: Int, margin: Int = DEFAULT_MARGIN,
               onColor: Int = DEFAULT_ON_COLOR, offColor: Int = DEFAULT_OFF_COLOR): Bitmap {

        val QR_HINTS = mapOf(EncodeHintType.MARGIN to margin,
                EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.L)

        // The bitmap is sized from the returned matrix rather than from the width and height that
        // were asked for, because the matrix can be larger when the requested size is too small
        // for the code.
        val bitMatrix = QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, width, height, QR_HINTS)
        val encodedWidth = bitMatrix.width
        val encodedHeight = bitMatrix.height
        val pixels = IntArray(encodedWidth * encodedHeight)
        // The nested Array calls serve only as loops, and their results are discarded. Pixels are
        // stored row by row: in a 200-wide matrix, cell (3, 2) goes to index 2*200+3 = 403.
        Array(encodedHeight) { y ->
            Array(encodedWidth) { x ->
                pixels[(y * encodedWidth) + x] = if (bitMatrix[x, y]) onColor else offColor
            }
        }
        val bitmap = Bitmap.createBitmap(encodedWidth, encodedHeight, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, encodedWidth, 0, 0, encodedWidth, encodedHeight)
        return bitmap
    }
}
