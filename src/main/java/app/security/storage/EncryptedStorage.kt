/*
 * Contract for a string store that encrypts values by key: store saves or clears a value, and load
 * returns it decrypted or null.
 */
package app.security.storage

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableEntryException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

interface EncryptedStorage {

    @Throws(InvalidAlgorithmParameterException::class, InvalidKeyException::class, KeyStoreException::class,
            NoSuchAlgorithmException::class, NoSuchProviderException::class, UnrecoverableEntryException::class,
            BadPaddingException::class, IllegalBlockSizeException::class, NoSuchPaddingException::class)
    /**
     * value may be null. In EncryptedPreferences this writes null for the key and its IV entry.
     */
    fun store(key: String, value: String?)

    /**
     * Returns null when nothing is stored under the key; in EncryptedPreferences, decryption
     * exceptions pass through to the caller.
     */
    fun load(key: String): String?
}
