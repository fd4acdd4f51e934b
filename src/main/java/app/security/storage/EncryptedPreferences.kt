/*
 * Stores strings in a private SharedPreferences file, encrypted with Android Keystore keys and
 * using the preference key as the key alias. store encrypts through KeyStoreCipher and
 * Base64-encodes the ciphertext and IV. It then decrypts them again to log any mismatch and writes
 * both under the key and under the key plus "_iv". load reads the same two entries back and
 * decrypts them with the same cipher instance.
 */
package app.security.storage

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import ru.mw.logger.logger
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableEntryException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

class EncryptedPreferences
(private val context: Context, private val fileName: String,
 private val tag: String = "EncryptedPreferencesProd") : EncryptedStorage {

    // Loads the keystore lazily on first use and keeps it for as long as this object lives.
    private val cipher = KeyStoreCipher()

    /**
     * Checks that the encrypted value decrypts back to the original one,
     * logs a mismatch or a failure
     */
    private fun verifyEncryption(alias: String, decryptedValue: String?, encryptedStr: String?, encryptionIv: String?) {
        // This check is skipped when decryptedValue is null, because there is then nothing to compare.
        if (decryptedValue != null && encryptedStr != null) {
            // Failures in this check are only logged, so a bad round trip never stops store from
            // writing the value.
            try {
                val decr: String? = cipher.decrypt(context, alias, Base64.decode(encryptedStr, Base64.NO_WRAP),
                        encryptionIv?.let { Base64.decode(encryptionIv, Base64.NO_WRAP) })
                if (decryptedValue != decr) {
                    logger().log(tag + ": token and decrypted token are not the same", mapOf())
                }
            } catch (ex: Exception) {
                logger().error(tag, "exception on method checkEncryption", ex)
            }
        }
    }

    @Throws(InvalidAlgorithmParameterException::class, InvalidKeyException::class, KeyStoreException::class,
            NoSuchAlgorithmException::class, NoSuchProviderException::class, UnrecoverableEntryException::class,
            BadPaddingException::class, IllegalBlockSizeException::class, NoSuchPaddingException::class)
    override fun store(key: String, value: String?) {
        var encryptedStr: String? = null
        var encryptionIv: String? = null
        // For a null value both strings stay null; an encryption error propagates out of store
        // before anything is written.
        value?.let {
            val enc: Pair<ByteArray, ByteArray?> = cipher.encrypt(context, key, value)
            encryptedStr = Base64.encodeToString(enc.first, Base64.NO_WRAP)
            // The cipher may return no IV, in which case the "_iv" entry is written as null.
            encryptionIv = enc.second?.let { Base64.encodeToString(it, Base64.NO_WRAP) }
        }
        verifyEncryption(key, value, encryptedStr, encryptionIv)
        // Setting a preference to null removes it, so storing a null value clears both entries. For
        // example, key "token" clears "token" and "token_iv". apply writes asynchronously.
        context.getSharedPreferences(fileName, Activity.MODE_PRIVATE)
                .edit()
                .putString(key, encryptedStr)
                .putString(key + "_iv", encryptionIv)
                .apply()
    }

    // Returns null when no ciphertext is stored, without touching the keystore; a missing IV entry
    // is passed to the cipher as null. Decryption exceptions are not caught here.
    override fun load(key: String): String? {
        val prefs: SharedPreferences = context.getSharedPreferences(fileName, Activity.MODE_PRIVATE)
        val encryptedStr: String? = prefs.getString(key, null)
        val encryptionIv: String? = prefs.getString(key + "_iv", null)
        return if (encryptedStr != null) {
            cipher.decrypt(context = context, alias = key, encryptedData = Base64.decode(encryptedStr, Base64.NO_WRAP),
                    encryptionIv = encryptionIv?.let { Base64.decode(encryptionIv, Base64.NO_WRAP) })
        } else {
            null
        }
    }
}
