/*
 * Converts RSA public keys to and from Base64 text holding X.509 DER bytes; output from
 * encodePublicKey parses back with parsePublicKey.
 */
package ru.valrilix.qw.cards.encryption

import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

class RsaPublicKeys {
    companion object {
        private const val ALGORITHM = "RSA"

        @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
        fun parsePublicKey(key: String): PublicKey {
            // Malformed Base64 fails here with IllegalArgumentException, before KeyFactory can
            // raise InvalidKeySpecException for bad key bytes.
            val bytes = Base64Utils.decodeBase64(key)
            val keySpec = X509EncodedKeySpec(bytes)
            return KeyFactory.getInstance(ALGORITHM).generatePublic(keySpec)
        }

        fun encodePublicKey(key: PublicKey?): String {
            return Base64Utils.encodeBase64(requireNotNull(key?.encoded))
        }
    }
}
