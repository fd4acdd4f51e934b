/*
 * Collects the cryptographic primitives the token classes build on: AES-GCM through Bouncy Castle,
 * HMAC through javax.crypto, SHA-256 key derivation, and random bytes from one shared
 * SecureRandom. encryptKey and decryptKey derive a 32-byte key from a shared secret and delegate
 * to encryptData and decryptData, which both funnel into gcm. Encryption splits the GCM output
 * into cipher text and tag; decryption joins the two back before gcm checks the tag.
 */
package com.pelvinex.dmpd.encryption;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.GCMBlockCipher;
import org.bouncycastle.crypto.modes.GCMModeCipher;
import org.bouncycastle.crypto.params.AEADParameters;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * AES-GCM, HMAC and base-64 helpers shared by the token classes. Binary values travel as
 * base-64 URL strings without padding.
 */
public final class GenericEncryptionUtility {

    public static final Charset utf8 = StandardCharsets.UTF_8;

    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * A 128-bit tag means the last 16 bytes of every GCM output are the tag; encryptData and
     * decryptData both rely on this length.
     */
    private static final int GCM_TAG_BITS = 128;

    private GenericEncryptionUtility() {
    }

    /**
     * A cipher text and its authentication tag, both base-64 URL encoded.
     */
    public static class CipherTextData {
        private final String cipherText;
        private final String authTag;

        public CipherTextData(String cipherText, String authTag) {
            this.cipherText = cipherText;
            this.authTag = authTag;
        }

        public String getCipherText() {
            return cipherText;
        }

        public String getAuthTag() {
            return authTag;
        }
    }

    public static String bs64Encode(byte[] data) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(data);
    }

    /**
     * Accepts URL-alphabet input with or without padding; '+', '/' or other characters outside
     * that alphabet throw IllegalArgumentException.
     */
    public static byte[] bs64Decode(String data) {
        return Base64.getUrlDecoder().decode(data);
    }

    /**
     * Returns length random bytes from the shared SecureRandom. A length of zero gives an empty
     * array, and a negative length throws NegativeArraySizeException.
     */
    public static byte[] generateSalt(int length) {
        byte[] salt = new byte[length];
        RANDOM.nextBytes(salt);
        return salt;
    }

    public static byte[] generateKey(int length) {
        return generateSalt(length);
    }

    /**
     * HMAC of the UTF-8 data keyed with the UTF-8 secret, e.g. algorithm "HmacSHA256".
     */
    public static String computeHmacBase64(String algorithm, String secret, String data) throws GeneralSecurityException {
        Mac mac = Mac.getInstance(algorithm);
        mac.init(new SecretKeySpec(secret.getBytes(utf8), algorithm));
        return bs64Encode(mac.doFinal(data.getBytes(utf8)));
    }

    /**
     * Wraps a content key with AES-256-GCM under the SHA-256 of the shared secret.
     */
    public static CipherTextData encryptKey(String sharedSecret, byte[] iv, byte[] key) {
        return encryptData(secretKey(sharedSecret), iv, key, null);
    }

    /**
     * Unwraps a key made by encryptKey; a wrong secret fails the tag check.
     */
    public static byte[] decryptKey(String sharedSecret, byte[] iv, byte[] encryptedKey, byte[] authTag) {
        return decryptData(secretKey(sharedSecret), iv, encryptedKey, authTag, null);
    }

    public static CipherTextData encryptData(byte[] key, byte[] iv, byte[] plain, byte[] aad) {
        byte[] out = gcm(true, key, iv, plain, aad);
        // Worked example: a 32-byte plain text gives 48 output bytes, so tagStart is 32. Bytes 0
        // to 31 are the cipher text and bytes 32 to 47 are the tag.
        int tagStart = out.length - GCM_TAG_BITS / 8;
        return new CipherTextData(bs64Encode(Arrays.copyOfRange(out, 0, tagStart)),
                bs64Encode(Arrays.copyOfRange(out, tagStart, out.length)));
    }

    /**
     * A failed tag check throws a RuntimeException whose cause is InvalidCipherTextException.
     */
    public static byte[] decryptData(byte[] key, byte[] iv, byte[] cipherText, byte[] authTag, byte[] aad) {
        // Bouncy Castle's GCM expects the tag to follow the cipher text when decrypting, so the
        // two arrays are joined in that order.
        byte[] input = Arrays.copyOf(cipherText, cipherText.length + authTag.length);
        System.arraycopy(authTag, 0, input, cipherText.length, authTag.length);
        return gcm(false, key, iv, input, aad);
    }

    private static byte[] gcm(boolean encrypt, byte[] key, byte[] iv, byte[] input, byte[] aad) {
        GCMModeCipher cipher = GCMBlockCipher.newInstance(AESEngine.newInstance());
        cipher.init(encrypt, new AEADParameters(new KeyParameter(key), GCM_TAG_BITS, iv, aad));
        // getOutputSize is an upper bound, and processBytes may buffer input until doFinal. The
        // written lengths are therefore summed, and the array is trimmed to that total at the end.
        byte[] out = new byte[cipher.getOutputSize(input.length)];
        int length = cipher.processBytes(input, 0, input.length, out, 0);
        try {
            length += cipher.doFinal(out, length);
        } catch (InvalidCipherTextException e) {
            throw new RuntimeException(e);
        }
        return Arrays.copyOf(out, length);
    }

    private static byte[] secretKey(String sharedSecret) {
        try {
            // SHA-256 always yields 32 bytes, so any secret becomes an AES-256 key. Every Java
            // platform must provide SHA-256.
            return MessageDigest.getInstance("SHA-256").digest(sharedSecret.getBytes(utf8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
