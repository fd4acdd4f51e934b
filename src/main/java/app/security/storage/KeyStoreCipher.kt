/*
 * Wraps the Android Keystore for EncryptedPreferences. A lazily loaded KeyStore is passed with a
 * key alias to CryptoAlgorithms.Factory, whose result does the actual encryption or decryption.
 * encrypt returns the ciphertext and an optional IV, and decrypt takes both back.
 */
package app.security.storage

import android.content.Context
import ru.mw.security.crypto.algorithms.CryptoAlgorithms
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableEntryException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

internal class KeyStoreCipher {

    private var keyStore: KeyStore? = null

    /**
     * Synchronized so that concurrent first calls create and load the KeyStore only once.
     * load(null) opens the Android Keystore, which needs no input stream.
     */
    @Synchronized
    private fun loadKeyStore() {
        if (keyStore == null) {
            keyStore = KeyStore.getInstance(ANDROID_KEY_STORE_PROVIDER).apply {
                load(null)
            }
        }
    }

    /**
     * keyStore!! is non-null here because loadKeyStore either assigns it or throws.
     */
    fun decrypt(context: Context, alias: String, encryptedData: ByteArray, encryptionIv: ByteArray?): String? {
        loadKeyStore()
        return CryptoAlgorithms.Factory.encrypt(context, keyStore!!, alias, encryptedData, encryptionIv).decrypt()
    }

    @Throws(InvalidAlgorithmParameterException::class, InvalidKeyException::class, KeyStoreException::class,
            NoSuchAlgorithmException::class, NoSuchProviderException::class, UnrecoverableEntryException::class,
            BadPaddingException::class, IllegalBlockSizeException::class, NoSuchPaddingException::class)
    fun encrypt(context: Context, alias: String, text: String): Pair<ByteArray, ByteArray?> {
        loadKeyStore()
        return CryptoAlgorithms.Factory.decrypt(context, keyStore!!, alias, text).encrypt()
    }

    companion object {
        const val ANDROID_KEY_STORE_PROVIDER = "AndroidKeyStore"
    }
}
