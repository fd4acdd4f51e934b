/*
 * Builds AES ciphers in CBC mode with PKCS7 padding from a given AESKey, one for encryption and
 * one for decryption. Both public methods go through createCipher, which wraps the key's encoded
 * bytes in a SecretKeySpec and takes the IV from the CryptoKeysStorage singleton. That storage
 * must therefore hold an IV before either method is called, and both modes use the same stored IV.
 */
package ru.mw.qiwiwallet.networking.network;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import ru.mw.qiwiwallet.networking.network.crypto.CryptoKeysStorage;

public class AESCipherFactory {

    /**
     * Returns Cipher for encryption
     */
    public static Cipher encrypt(AESKey key)
            throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException {
        return createCipher("AES/CBC/PKCS7Padding", Cipher.ENCRYPT_MODE, key);
    }

    /**
     * Returns Cipher for decryption
     */
    public static Cipher decrypt(AESKey key)
            throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException {
        return createCipher("AES/CBC/PKCS7Padding", Cipher.DECRYPT_MODE, key);
    }

    private static Cipher createCipher(String padding, int mode, AESKey key)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException {
        // The parameter named padding holds the full transformation string, not only the padding
        // scheme.
        Cipher cipher = Cipher.getInstance(padding);
        // The key bytes must have a valid AES length (16, 24 or 32) or init throws
        // InvalidKeyException, and the IV must be 16 bytes or it throws
        // InvalidAlgorithmParameterException.
        cipher.init(mode, toSecretKey(key), createIvSpec());
        return cipher;
    }

    private static SecretKey toSecretKey(AESKey sessionKey) {
        return new SecretKeySpec(sessionKey.getEncoded(), "AES");
    }

    private static AlgorithmParameterSpec createIvSpec() {
        return new IvParameterSpec(CryptoKeysStorage.getInstance().getIv());
    }
}
