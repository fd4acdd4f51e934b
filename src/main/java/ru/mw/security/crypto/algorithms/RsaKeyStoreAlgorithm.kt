/*
 * Encrypts and decrypts strings with an RSA key pair held in the Android keystore, the path taken
 * below API 23. The key pair is created under the alias on first use and reused afterwards:
 * encrypt uses its public key and decrypt its private key. Ciphertext travels as Base64 bytes
 * without line breaks. No IV is produced, so encrypt returns null as the second pair element.
 * Input comes from EncryptionData or DecryptionData assigned beforehand to the inherited state.
 */
package ru.mw.security.crypto.algorithms

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.security.KeyPairGeneratorSpec
import android.util.Base64
import androidx.annotation.RequiresApi
import java.math.BigInteger
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.UnrecoverableEntryException
import java.util.Calendar
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.security.auth.x500.X500Principal
import ru.mw.logger.logger
import ru.mw.utils.Utils

/**
 * На ключах RSA/ECB/PKCS1Padding
 * [context] - Контекст
 * [keyStore] - Кейстор, в котором хранятся ключи
 */
@RequiresApi(Build.VERSION_CODES.KITKAT)
internal class RsaKeyStoreAlgorithm(private val context: Context, keyStore: KeyStore) : Encryptor, Decryptor, KeyStoreCryptoAlgorithm(keyStore) {
    /**
     * Создание или получение ключей RSA/ECB/PKCS1Padding
     * @param alias - [String] алиас для кейстора
     * @return [Pair] приватный ключ [PrivateKey] и публичный ключ [PublicKey]
     * */
    @Throws(
        NoSuchProviderException::class,
        NoSuchAlgorithmException::class,
        InvalidAlgorithmParameterException::class,
        KeyStoreException::class,
        UnrecoverableEntryException::class
    )
    /**
     * Generating a pair in the AndroidKeyStore provider stores it under the alias, so both
     * branches end by reading the entry back. The entry must be a PrivateKeyEntry, or the cast
     * throws.
     */
    private fun getOrCreateKeyPair(alias: String): Pair<PrivateKey, PublicKey?> {
        if (!keyStore!!.containsAlias(alias)) {
            val start = Calendar.getInstance()
            val end = Calendar.getInstance()
            // The self-signed certificate is valid from now for 30 years, with its serial number
            // fixed at 10 and its subject set to CN=alias.
            end.add(Calendar.YEAR, 30)

            val spec = KeyPairGeneratorSpec.Builder(context)
                .setAlias(alias)
                .setSubject(X500Principal("CN=$alias"))
                .setSerialNumber(BigInteger.TEN)
                .setStartDate(start.time)
                .setEndDate(end.time)
                .build()

            val generator = KeyPairGenerator.getInstance(KEY_ALGORITHM_RSA, "AndroidKeyStore")
            generator.initialize(spec)
            generator.generateKeyPair()
        }

        val privateKey = keyStore.getEntry(alias, null).let { (it as KeyStore.PrivateKeyEntry).privateKey }
        val publicKey = keyStore.getEntry(alias, null).let { (it as KeyStore.PrivateKeyEntry).certificate.publicKey }

        return Pair(privateKey, publicKey)
    }


    @SuppressLint("GetInstance")
    @Throws(
        NoSuchPaddingException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        InvalidKeyException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        InvalidAlgorithmParameterException::class,
        KeyStoreException::class,
        UnrecoverableEntryException::class
    )
    /**
     * PKCS1 padding limits the plaintext to the key's modulus length minus 11 bytes. Longer text
     * makes doFinal throw, and the exception is logged and rethrown.
     */
    override fun encrypt(): Pair<ByteArray, ByteArray?> {
        requireEncryptionData()

        try {
            val cipher = Cipher.getInstance(CIPHER_TRANSFORMATION_RSA, ANDROID_KEY_STORE_PROVIDER)
            cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKeyPair(encryptionData!!.alias).second)
            // Base64 NO_WRAP keeps the output on one line, and decrypt must decode it with the
            // same flag.
            val encryptedData = Base64.encode(cipher.doFinal(encryptionData!!.text.toByteArray()), Base64.NO_WRAP)
            return Pair(encryptedData, null)
        } catch (exception: Exception) {
            Utils.logThrowable(exception)
            logger().logError("Error encryption", "CryptoAlgorithmForAPIKITKATOrGreater exception", exception)
            throw exception
        }
    }

    @SuppressLint("GetInstance")
    override fun decrypt(): String? {
        // Failures such as bad Base64, a key that does not match the ciphertext or a padding error
        // are logged and turned into null rather than thrown.
        requireDecryptionData()

        return try {
            val cipher = Cipher.getInstance(CIPHER_TRANSFORMATION_RSA, ANDROID_KEY_STORE_PROVIDER)
            cipher.init(Cipher.DECRYPT_MODE, getOrCreateKeyPair(decryptionData!!.alias).first)
            // The decrypted bytes are read as UTF-8, which matches the default charset of the
            // toByteArray call in encrypt.
            val decryptedData = String(cipher.doFinal(Base64.decode(decryptionData!!.encryptedData, Base64.NO_WRAP)), Charsets.UTF_8)
            decryptedData
        } catch (exception: Exception) {
            Utils.logThrowable(exception)
            logger().logError("Error decryption", "CryptoAlgorithmForAPIKITKATOrGreater exception", exception)
            null
        }
    }

    internal companion object {
        private const val KEY_ALGORITHM_RSA = "RSA"
        private const val CIPHER_TRANSFORMATION_RSA = "RSA/ECB/PKCS1Padding"
        private const val ANDROID_KEY_STORE_PROVIDER = "AndroidOpenSSL"
    }
}
