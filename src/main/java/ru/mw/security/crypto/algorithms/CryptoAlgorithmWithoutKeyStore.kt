/*
 * Encrypts and decrypts text through AesCfbCodec with a key value that AesCodec.md5 derives from
 * Utils.getHardwareName(), so no KeyStore is used and null goes to the base constructor. Input
 * must be assigned beforehand through assignEncryptionData or assignDecryptionData.
 */
package ru.mw.security.crypto.algorithms

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import ru.mw.authentication.utils.AesCfbCodec
import ru.mw.authentication.utils.AesCodec
import ru.mw.logger.LoggerProvider
import ru.mw.utils.Utils

class CryptoAlgorithmWithoutKeyStore constructor(): KeyStoreCryptoAlgorithm(null), Encryptor, Decryptor {
    @Throws(InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class,
            BadPaddingException::class, IllegalBlockSizeException::class, NoSuchPaddingException::class)
    override fun encrypt(): Pair<ByteArray, ByteArray?> {

        try {
            val keyValue = AesCodec.md5(Utils.getHardwareName())
            // The hex ciphertext string is stored as UTF-8 bytes, and decrypt turns those bytes
            // back into that string. If encryptionData was never assigned, the failure happens
            // here and is logged and rethrown.
            val encryptedData = AesCfbCodec.encryptHex(keyValue, encryptionData!!.text).toByteArray(Charsets.UTF_8)
            return Pair(encryptedData, null)
        } catch (e: Exception) {
            Utils.logThrowable(e)
            LoggerProvider.getLogger().error("Error encryption", "CryptoAlgorithmWithoutKeyStore exception", e)
            throw e
        }
    }

    override fun decrypt(): String? {
        try {
            val keyValue = AesCodec.md5(Utils.getHardwareName())
            return AesCfbCodec.decryptHex(keyValue, String(decryptionData!!.encryptedData, Charsets.UTF_8))
        } catch (e: Exception) {
            Utils.logThrowable(e)
            LoggerProvider.getLogger().error("Error decryption", "CryptoAlgorithmWithoutKeyStore exception", e)
        }
        // Any failure in decrypt, including unassigned decryptionData, is logged and reported as
        // null rather than thrown, unlike encrypt.
        return null
    }
}
