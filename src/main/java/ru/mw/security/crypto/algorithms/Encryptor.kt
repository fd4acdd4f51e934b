/*
 * Declares encryption returning two byte arrays, the second of them nullable;
 * CryptoAlgorithmWithoutKeyStore puts the ciphertext first and null second.
 */
package ru.mw.security.crypto.algorithms

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableEntryException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

interface Encryptor{
    @Throws(InvalidAlgorithmParameterException::class, InvalidKeyException::class, KeyStoreException::class,
            NoSuchAlgorithmException::class, NoSuchProviderException::class, UnrecoverableEntryException::class,
            BadPaddingException::class, IllegalBlockSizeException::class, NoSuchPaddingException::class)
    fun encrypt(): Pair<ByteArray, ByteArray?>
}
