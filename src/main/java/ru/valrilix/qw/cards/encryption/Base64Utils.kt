/*
 * Converts bytes to and from single-line Base64 text for the encryption helpers.
 */
package ru.valrilix.qw.cards.encryption

import android.util.Base64

class Base64Utils {
    companion object {
        fun encodeBase64(data: ByteArray): String = Base64.encodeToString(data, Base64.NO_WRAP)
        fun decodeBase64(str: String): ByteArray = Base64.decode(str, Base64.NO_WRAP)
    }
}
