/*
 * Holds an optional KeyStore and the input for one encrypt or decrypt call. Callers store the
 * input with the assign methods and subclasses read it. The require helpers let a subclass fail
 * early with a plain Exception when nothing was assigned.
 */
package ru.mw.security.crypto.algorithms

import java.security.KeyStore

open class KeyStoreCryptoAlgorithm constructor(keyStore: KeyStore?) {

    protected val keyStore: KeyStore? = keyStore

    protected var encryptionData: EncryptionData? = null
    protected var decryptionData: DecryptionData? = null

    data class EncryptionData (val alias: String, val text: String)
    data class DecryptionData (val alias: String, val encryptedData: ByteArray, val encryptionIv: ByteArray?)

    protected fun requireDecryptionData() {
        if (decryptionData == null) {
            throw Exception("decryptionData must not be null")
        }
    }

    protected fun requireEncryptionData() {
        if (encryptionData == null) {
            throw Exception("encryptionData must not be null")
        }
    }

    fun assignDecryptionData(decryptionData: DecryptionData) {
        this.decryptionData = decryptionData
    }

    /**
     * Replaces any earlier input, so only the last assignment is seen by the next encrypt.
     */
    fun assignEncryptionData(encryptedData: EncryptionData) {
        this.encryptionData = encryptedData
    }
}
