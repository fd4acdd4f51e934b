/*
 * Contract for storing PDF bytes under a file name and returning a String.
 */
package ru.mw.common.utils

interface PdfSaver {
    fun savePdf(fileName: String, pdfBytes: ByteArray): String
}
