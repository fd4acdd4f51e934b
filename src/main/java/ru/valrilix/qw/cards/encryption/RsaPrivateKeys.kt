/*
 * Converts RSA private keys to and from raw PKCS#8 DER bytes, without the Base64 layer used for
 * public keys.
 */
package ru.valrilix.qw.cards.encryption

import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.PKCS8EncodedKeySpec

class RsaPrivateKeys {
    companion object {
        private const val ALGORITHM = "RSA"

        @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
        fun parsePrivateKey(key: ByteArray): PrivateKey {
            val keySpec = PKCS8EncodedKeySpec(key)
            return KeyFactory.getInstance(ALGORITHM).generatePrivate(keySpec)
        }

        fun encodePrivateKey(key: PrivateKey?): ByteArray {
            // Throws IllegalArgumentException when key is null or its encoded form is null.
            return requireNotNull(key?.encoded)
        }
    }
}
