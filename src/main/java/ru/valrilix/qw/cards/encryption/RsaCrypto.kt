/*
 * Declares byte-level RSA encryption and decryption, plus text variants that carry ciphertext as
 * Base64, with the Cipher transformation passed on each call. Encryption takes a public key and
 * decryption a private key. Text from encryptText is read back by decryptText with the matching
 * private key and the same transformation.
 */
package ru.valrilix.qw.cards.encryption

import java.security.InvalidKeyException
import java.security.KeyPair
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.PublicKey
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

interface RsaCrypto {
    @Throws(NoSuchAlgorithmException::class)
    fun generateKeyPair2(): KeyPair

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun decrypt(encryptedData: ByteArray, key: PrivateKey, algorithm: String): ByteArray

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun encrypt(data: ByteArray, key: PublicKey, algorithm: String): ByteArray

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun decryptText(encryptedText: String, key: PrivateKey, algorithm: String): String

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun encryptText(text: String, key: PublicKey, algorithm: String): String
}
