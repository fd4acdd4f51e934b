/*
 * Implements PdfSaver by wrapping the bytes in a stream. FileShare.saveStream stores it under
 * fileName, and the call returns the text form of what it yields.
 */
package ru.mw.utils

import android.content.Context
import ru.mw.common.utils.PdfSaver
import java.io.ByteArrayInputStream

class PdfFileSaver(private val context: Context): PdfSaver {

    override fun savePdf(fileName: String, pdfBytes: ByteArray): String {
        return FileShare
            .saveStream(ByteArrayInputStream(pdfBytes), fileName, context)
            .toString()
    }

}
