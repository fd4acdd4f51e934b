/*
 * Performs RSA key generation, encryption and decryption through the JCA. Each call creates its
 * own KeyPairGenerator or Cipher, so instances hold no state. The text methods wrap the byte
 * methods: encryptText encodes UTF-8 and then Base64-encodes the ciphertext, and decryptText
 * reverses those steps. encryptPin adds a fixed OAEP transformation and parses a Base64 public key
 * on every call. Because the class is open and the text methods call encrypt and decrypt
 * virtually, overriding those also changes the text paths.
 */
package ru.valrilix.qw.cards.encryption

import java.security.InvalidKeyException
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.spec.InvalidKeySpecException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

open class DefaultRsaCrypto : RsaCrypto {
    private companion object {
        const val ALGORITHM = "RSA"
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun generateKeyPair2(): KeyPair {
        // There is no initialize call, so the key size is the provider's default.
        val keyPairGenerator = KeyPairGenerator.getInstance(ALGORITHM)
        return keyPairGenerator.generateKeyPair()
    }

    @Throws(
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class,
        InvalidKeyException::class,
        IllegalBlockSizeException::class,
        BadPaddingException::class
    )
    override fun decrypt(encryptedData: ByteArray, key: PrivateKey, algorithm: String): ByteArray {
        val cipher = Cipher.getInstance(algorithm)
        cipher.init(Cipher.DECRYPT_MODE, key)
        return cipher.doFinal(encryptedData)
    }

    @Throws(
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class,
        InvalidKeyException::class,
        IllegalBlockSizeException::class,
        BadPaddingException::class
    )
    override fun encrypt(data: ByteArray, key: PublicKey, algorithm: String): ByteArray {
        val cipher = Cipher.getInstance(algorithm)
        cipher.init(Cipher.ENCRYPT_MODE, key)
        // The input must fit one RSA block. With a 2048-bit key and OAEP SHA-1 that is at most 256
        // - 2*20 - 2 = 214 bytes; longer input throws IllegalBlockSizeException.
        return cipher.doFinal(data)
    }

    @Throws(
        NoSuchPaddingException::class,
        NoSuchAlgorithmException::class,
        IllegalBlockSizeException::class,
        BadPaddingException::class,
        InvalidKeyException::class
    )
    override fun decryptText(encryptedText: String, key: PrivateKey, algorithm: String): String {
        val bytes = Base64Utils.decodeBase64(encryptedText)
        val decryptedBytes = decrypt(bytes, key, algorithm)
        return String(decryptedBytes, Charsets.UTF_8)
    }

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * publicKey is Base64 X.509 text. OAEP padding is randomized, so encrypting the same pin twice
     * yields different ciphertext.
     */
    fun encryptPin(pin: String, publicKey: String): String {
        return encryptText(
            text = pin,
            key = RsaPublicKeys.parsePublicKey(publicKey),
            algorithm = "RSA/ECB/OAEPWithSHA-1AndMGF1Padding"
        )
    }

    @Throws(
        NoSuchPaddingException::class,
        NoSuchAlgorithmException::class,
        IllegalBlockSizeException::class,
        BadPaddingException::class,
        InvalidKeyException::class
    )
    override fun encryptText(text: String, key: PublicKey, algorithm: String): String {
        val bytes = text.toByteArray(Charsets.UTF_8)
        val encryptedData = encrypt(bytes, key, algorithm)
        // A 2048-bit key gives 256 ciphertext bytes, which encode to 344 Base64 characters.
        return Base64Utils.encodeBase64(encryptedData)
    }
}
