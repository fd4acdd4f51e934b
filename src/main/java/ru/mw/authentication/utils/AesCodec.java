/*
 * Encrypts and decrypts strings with AES under the provider's default transformation for "AES".
 * The key is not the caller's string itself but 128 bits that a KeyGenerator draws from a SHA1PRNG
 * seeded with that string. Ciphertext travels as uppercase hex through bytesToHex and hexToBytes,
 * and plain text converts with the platform default charset. The class also offers an MD5 hex
 * digest and plain string-to-hex helpers.
 */
package ru.mw.authentication.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import ru.mw.utils.Utils;

public class AesCodec {

    private static final String HEX_DIGITS_UPPER = "0123456789ABCDEF";

    public static String decryptAes(String key, String strIn) throws Exception {
        // Reverses encryptAes step by step: hex to bytes, decrypt under the key derived from the
        // same seed, then bytes to String.
        return new String(decrypt(deriveKey(key.getBytes()), hexToBytes(strIn)));
    }

    private static byte[]
    decrypt(byte[] raw, byte[] encrypted) throws Exception {

        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        // No IV is passed and no mode is named, so encrypt and decrypt match only because both ask
        // for the same plain "AES" transformation.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] decrypted = cipher.doFinal(encrypted);

        return decrypted;
    }

    public static String encryptAes(String key, String strIn) throws Exception {
        // The plain text's default-charset bytes are encrypted, and the ciphertext comes back as
        // uppercase hex.
        return bytesToHex(encrypt(deriveKey(key.getBytes()), strIn.getBytes()));
    }

    private static byte[]
    encrypt(byte[] raw, byte[] clear) throws Exception {

        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(clear);

        return encrypted;
    }

    /**
     * Returns 32 lowercase hex characters, or an empty string if MD5 is unavailable.
     */
    public final static String md5(final String s) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            final byte[] messageDigest = digest.digest();
            final StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // The 0xFF mask stops sign extension, so byte -1 becomes "ff" and not "ffffffff".
                // The loop below pads single digits, so 0x0a becomes "0a".
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            Utils.logThrowable(e);
        }
        return "";
    }

    // Derives a 128-bit AES key from the seed via a seeded SHA1PRNG
    private static byte[] deriveKey(byte[] seed) throws Exception {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
        sr.setSeed(seed);
        kgen.init(128, sr);
        SecretKey skey = kgen.generateKey();
        // The 16 raw bytes from generateKey are what encrypt and decrypt wrap in a SecretKeySpec.
        return skey.getEncoded();
    }

    public static byte[] hexToBytes(String strHex) {
        int nLen = strHex.length() / 2;
        byte[] bytes = new byte[nLen];
        for (int i=0; i<nLen; i++) {
            // Integer.valueOf with radix 16 accepts upper and lower case alike, so this reads
            // output from either codec.
            bytes[i] = (byte)(Integer.valueOf(strHex.substring(2*i,2*i+2),16)).byteValue();
        }
        return bytes;
    }

    public static String bytesToHex(byte data[]) {
        if (data == null) {
            return "";
        }

        StringBuffer buf = new StringBuffer(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            appendHexByte(buf, data[i]);
        }

        return buf.toString();
    }

    private static void appendHexByte(StringBuffer buf, byte b) {
        // Writes uppercase digits, so 0x3c becomes "3C", unlike AesCfbCodec's lowercase output.
        buf.append(HEX_DIGITS_UPPER.charAt((b >> 4) & 0xf));
        buf.append(HEX_DIGITS_UPPER.charAt(b & 0xf));
    }

    public static String hexToString(final String strHex) {
        // Inverse of stringToHex through the default charset: "4869" gives "Hi", and "Hi" gives
        // "4869" back.
        return new String(hexToBytes(strHex));
    }

    public static String stringToHex(final String str) {
        return new String(bytesToHex(str.getBytes()));
    }
}
