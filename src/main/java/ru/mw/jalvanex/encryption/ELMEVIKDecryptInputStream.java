/*
 * Builds a decrypting input stream that first Base64-decodes the wrapped stream and then runs the
 * decoded bytes through a cipher made from a raw key by the getCipher helper. The reading and
 * decrypting itself is done by the DecryptInputStream parent.
 */
package ru.mw.jalvanex.encryption;

import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

import android.util.Base64InputStream;
import ru.mw.objects.DecryptInputStream;

public class ELMEVIKDecryptInputStream extends DecryptInputStream {
    public static InputStream getInstance(InputStream nextStream, byte[] key)
            throws NoSuchAlgorithmException,
            NoSuchPaddingException,
            InvalidAlgorithmParameterException,
            InvalidKeyException,
            IOException {
        // Base64 decoding sits beneath the cipher layer, so ciphertext that arrives as Base64 text
        // is decoded before it is decrypted.
        return new ELMEVIKDecryptInputStream(new Base64InputStream(nextStream, Base64.DEFAULT),
                getCipher(key));
    }

    public ELMEVIKDecryptInputStream(InputStream nextStream, Cipher cipher) {
        super(nextStream, cipher);
    }
}
