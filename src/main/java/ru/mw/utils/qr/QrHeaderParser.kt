/*
 * Reads the fixed-position header of a payment QR string: the ST prefix check and the field
 * separator at index 7.
 */
package ru.mw.utils.qr

class QrHeaderParser {

    fun hasStPrefix(value: String): Boolean =
            if (value.length > 7) value.toUpperCase().subSequence(0, 7).contains("ST", false) else false


    fun getSeparator(value: String): String {

        return if (value.length > 8) value.subSequence(7, 8).toString() else "|"
    }

}
