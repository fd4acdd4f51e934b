/*
 * Picks the cipher implementation by OS level: API 23 (M) and up get AesGcmKeyStoreAlgorithm, and
 * older devices get RsaKeyStoreAlgorithm. decrypt returns an Encryptor preloaded with the alias
 * and plain text, and encrypt returns a Decryptor preloaded with the alias, ciphertext and IV, so
 * callers only invoke the single operation.
 */
package ru.mw.security.crypto.algorithms

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import java.security.KeyStore

internal class CryptoAlgorithms {
    companion object Factory {
        /**
         * NewApi is suppressed because the SDK_INT check below guards the class that needs API 23.
         */
        @SuppressLint("NewApi")
        fun decrypt(
            context: Context,
            keyStore: KeyStore,
            alias: String,
            text: String
        ): Encryptor {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AesGcmKeyStoreAlgorithm(keyStore).apply {
                    assignEncryptionData(KeyStoreCryptoAlgorithm.EncryptionData(alias, text))
                }
            } else {
                RsaKeyStoreAlgorithm(context, keyStore).apply {
                    assignEncryptionData(KeyStoreCryptoAlgorithm.EncryptionData(alias, text))
                }
            }
        }

        @SuppressLint("NewApi")
        fun encrypt(
            context: Context,
            keyStore: KeyStore,
            alias: String,
            encryptedData: ByteArray,
            encryptionIv: ByteArray?
        ): Decryptor {
            // Only the AES branch uses encryptionIv; the RSA branch decrypts from encryptedData
            // alone.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AesGcmKeyStoreAlgorithm(keyStore).apply {
                    assignDecryptionData(KeyStoreCryptoAlgorithm.DecryptionData(alias, encryptedData, encryptionIv))
                }
            } else {
                RsaKeyStoreAlgorithm(context, keyStore).apply {
                    assignDecryptionData(KeyStoreCryptoAlgorithm.DecryptionData(alias, encryptedData, encryptionIv))
                }
            }
        }
    }
}
