/*
 * Encrypts and decrypts strings with AES in CFB mode and carries the ciphertext as Base64 text.
 * The instance methods fetch key bytes from the wrapped Key on each call and pass them to the
 * static methods. The IV always comes from the CryptoKeysStorage singleton, so both directions
 * rely on it returning the same IV. The instance methods catch failures, log a credentials
 * exception and return null.
 */
package ru.mw.hce.security.encryption;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import ru.mw.authentication.utils.Base64Coder;
import ru.mw.hce.emvtest.QiwiHCEProvider;
import ru.mw.qiwiwallet.networking.network.crypto.CryptoKeysStorage;
import ru.mw.utils.Utils;

public class EncryptionEngine {
    private Key key;

    public EncryptionEngine(Key key) {
        this.key = key;
    }

    /**
     * Any exception, including one from getKeyBytes, yields null, and the logged exception carries
     * only a message, not the caught cause.
     */
    public String encrypt(String input) {
        String result = null;
        try {
            result = encryptAes(key.getKeyBytes(), input);
        } catch (Exception e) {
           Utils.logError(new QiwiHCEProvider.HCECredentialsException("Error while encrypting string"));
        }
        return result;
    }

    public String decrypt(String input) {
        String result = null;
        try {
            result = decryptAes(key.getKeyBytes(), input);
        } catch (Exception e) {
            Utils.logError(new QiwiHCEProvider.HCECredentialsException("Error while decrypting string"));
        }
        return result;
    }

    /**
     * Reverses encryptAes: it Base64-decodes, decrypts with the shared IV and builds the String
     * with the platform default charset. CFB without padding keeps lengths equal, so 5 ciphertext
     * bytes give 5 plaintext bytes and any length is accepted.
     */
    public static String decryptAes(byte[] key, String ciphertext) throws
            NoSuchAlgorithmException,
            InvalidAlgorithmParameterException,
            InvalidKeyException,
            NoSuchPaddingException,
            BadPaddingException,
            IllegalBlockSizeException {
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES/CFB/NoPadding");
        byte[] iv = CryptoKeysStorage.getInstance().getIv();
        Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv));
        return new String(cipher.doFinal(Base64Coder.decode(ciphertext)));
    }

    public static String encryptAes(byte[] aesKey, String data) throws
            NoSuchPaddingException,
            NoSuchAlgorithmException,
            InvalidAlgorithmParameterException,
            InvalidKeyException,
            BadPaddingException,
            IllegalBlockSizeException {
        SecretKeySpec keySpec = new SecretKeySpec(aesKey, "AES/CFB/NoPadding");
        byte[] iv = CryptoKeysStorage.getInstance().getIv();
        Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));
        // Starts empty, so if the UTF-8 encoding step throws, the method returns the Base64 form
        // of zero bytes instead of failing.
        byte[] cipherBytes = new byte[0];
        try {
            cipherBytes = cipher.doFinal(data.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Utils.logError(e);
        }
        return new String(Base64Coder.encode(cipherBytes));
    }
}
