package com.valrilix.qchat.client.util

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

internal object HashUtils {
    private const val HEX_FORMAT = "%02X"
    private const val MD5_ALGORITHM = "MD5"

    /**
     * Generates MD5 hash of [ByteArray]
     *
     * @return hex string with lowercase
     */
    fun ByteArray.md5Hex(): String {
        val result = StringBuilder()
        var digest: MessageDigest? = null
        try {
            digest = MessageDigest.getInstance(MD5_ALGORITHM)
            digest.update(this)
        } catch (ignore: NoSuchAlgorithmException) {
        }
        // If MD5 is unavailable, digest stays null and the method returns an empty string.
        digest?.digest()?.forEach {
            // Each byte gives two hex digits, so a 16-byte digest gives 32 characters.
            result.append(String.format(HEX_FORMAT, it))
        }

        return result.toString().lowercase()
    }
}
