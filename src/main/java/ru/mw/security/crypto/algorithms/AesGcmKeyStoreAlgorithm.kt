/*
 * Encrypts and decrypts strings with an AES key kept in the Android keystore under a caller-given
 * alias, using GCM without padding. Callers first load EncryptionData or DecryptionData into the
 * inherited KeyStoreCryptoAlgorithm state, then call encrypt or decrypt. Both look up the key by
 * alias and create it on first use. encrypt returns the ciphertext plus the IV the cipher
 * generated, and that same IV must come back through DecryptionData for decrypt to succeed.
 */
package ru.mw.security.crypto.algorithms

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.annotation.RequiresApi
import java.nio.charset.StandardCharsets
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableEntryException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import ru.mw.logger.logger
import ru.mw.utils.Utils

/**
 * Использование AES-key с режимом работы GCM
 * [keyStore] - Кейстор, в котором хранятся ключи
 */
@RequiresApi(Build.VERSION_CODES.M)
internal class AesGcmKeyStoreAlgorithm(keyStore: KeyStore): Encryptor, Decryptor, KeyStoreCryptoAlgorithm(keyStore) {

    @Throws(
        NoSuchProviderException::class,
        NoSuchAlgorithmException::class,
        InvalidAlgorithmParameterException::class,
        KeyStoreException::class,
        UnrecoverableEntryException::class
    )
    /**
     * Reuses the stored key when the alias exists. Otherwise it generates one in the
     * AndroidKeyStore provider for both encrypting and decrypting, limited to GCM with no padding,
     * which also stores it under that alias.
     */
    private fun getOrCreateSecretKey(alias: String): SecretKey {
        return when (keyStore!!.containsAlias(alias)) {
            true -> {
                keyStore.getEntry(alias, null).let { (it as KeyStore.SecretKeyEntry).secretKey }
            }
            else -> {
                val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
                val keyGenParameterSpec = KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_DECRYPT or KeyProperties.PURPOSE_ENCRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .build()

                keyGenerator.init(keyGenParameterSpec)
                keyGenerator.generateKey()
            }
        }
    }


    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        UnrecoverableEntryException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * No IV is supplied here: the keystore cipher picks a fresh one at init, and it is read back
     * after doFinal. Any failure is logged and rethrown, so callers see the original exception.
     */
    override fun encrypt(): Pair<ByteArray, ByteArray?> {
        requireEncryptionData()

        try {
            val cipher = Cipher.getInstance(CIPHER_TRANSFORMATION_AES_GCM)
            cipher.init(Cipher.ENCRYPT_MODE, getOrCreateSecretKey(encryptionData!!.alias))

            val encryptedData: ByteArray = cipher.doFinal(encryptionData!!.text.toByteArray(StandardCharsets.UTF_8))
            val iv: ByteArray = cipher.iv
            return Pair(encryptedData, iv)
        } catch (exception: Exception) {
            Utils.logThrowable(exception)
            logger().logError("Error encryption", "CryptoAlgorithmForAPIMOrGreater exception", exception)
            throw exception
        }
    }

    /**
     * Unlike encrypt, this swallows failures. A wrong key, altered ciphertext (the GCM tag check
     * fails in doFinal) or a null IV (which makes GCMParameterSpec throw) is logged and yields
     * null.
     */
    override fun decrypt(): String? {
        requireDecryptionData()

        return try {
            val cipher = Cipher.getInstance(CIPHER_TRANSFORMATION_AES_GCM)
            // 128 is the authentication tag length in bits, and it must match the tag length used
            // when encrypting.
            val spec = GCMParameterSpec(128, decryptionData!!.encryptionIv)
            cipher.init(Cipher.DECRYPT_MODE, getOrCreateSecretKey(decryptionData!!.alias), spec)
            val decryptedData: ByteArray = cipher.doFinal(decryptionData!!.encryptedData)
            val resultData = String(decryptedData, StandardCharsets.UTF_8)
            resultData
        }catch (exception: Exception) {
            Utils.logThrowable(exception)
            logger().logError("Error decryption", "CryptoAlgorithmForAPIMOrGreater exception", exception)
             null
        }
    }

    internal companion object {
        private const val CIPHER_TRANSFORMATION_AES_GCM = "AES/GCM/NoPadding"
    }
}
