/*
 * Wraps AES in CFB mode without padding, taking the IV from CryptoKeysStorage, and adds hex
 * helpers. The hex pair takes a string key and reads and writes hex text. The Base64 pair takes
 * raw key bytes, encrypting UTF-8 text to Base64 through Base64Coder or reversing that. CFB works
 * as a stream, so ciphertext length equals plaintext length and no padding is added or stripped.
 */
package ru.mw.authentication.utils;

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

import ru.mw.qiwiwallet.networking.network.crypto.CryptoKeysStorage;
import ru.mw.utils.Utils;

public class CryptoUtils {

    public static String encryptHex(String encryptionKey, String encrypt)
            throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException {
        // The key is the string's bytes in the platform default charset; AES accepts only 16, 24
        // or 32 of them, otherwise init throws InvalidKeyException.
        byte[] raw = encryptionKey.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES/CFB/NoPadding");

        // A round trip recovers the input only when both directions use the same key and the same
        // IV from CryptoKeysStorage.
        byte[] iv = CryptoKeysStorage.getInstance().getIv();
        Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(hexToBytes(encrypt));
        return bytesToHex(encrypted);
    }

    public static String decryptHex(String encryptionKey, String encrypted)
            throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException {
        byte[] raw = encryptionKey.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES/CFB/NoPadding");

        byte[] iv = CryptoKeysStorage.getInstance().getIv();
        Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv));
        byte[] original = cipher.doFinal(hexToBytes(encrypted));

        return bytesToHex(original);
    }

    public static byte[] hexToBytes(String str) {
        // Reads two characters per byte, so an odd final character is ignored; each pair parses in
        // base 16 and byteValue truncates it, so "ff" gives 255 and then -1.
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < bytes.length; ++i) {
            bytes[i] = Integer.valueOf(str.substring(2 * i, 2 * i + 2), 0x10).byteValue();
        }
        return bytes;
    }

    public static String bytesToHex(byte[] raw){
        // Null yields an empty string rather than an exception.
        if (raw == null){
            return "";
        }
        StringBuffer result = new StringBuffer(2 * raw.length);
        for (int i = 0; i < raw.length; i++) {
            appendHexByte(result, raw[i]);
        }
        return result.toString();
    }

    private static void appendHexByte(StringBuffer strBuffer, byte byteVal) {
        char array[] = "0123456789abcdef".toCharArray();
        // Masking after the shift removes sign extension: byte 0xF3 (-13) >> 4 is -1, and & 0xF
        // gives 15, so the output is "f3".
        strBuffer.append(array[(byteVal >> 4) & 0xF]).append(array[byteVal & 0xF]);
    }

    public static String decryptBase64(byte[] encryptionKey,
                                       String encrypted) throws NoSuchPaddingException,
            NoSuchAlgorithmException, InvalidAlgorithmParameterException,
            InvalidKeyException, BadPaddingException,
            IllegalBlockSizeException {
        SecretKeySpec skeySpec = new SecretKeySpec(encryptionKey, "AES/CFB/NoPadding");

        byte[] iv = CryptoKeysStorage.getInstance().getIv();

        Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv));

        byte[] original = cipher.doFinal(Base64Coder.decode(encrypted));

        // The plaintext bytes become a String in the platform default charset.
        return new String(original);
    }

    public static String encryptBase64(byte[] encryptionKey, String encrypt)
            throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException {
        SecretKeySpec skeySpec = new SecretKeySpec(encryptionKey, "AES/CFB/NoPadding");

        byte[] iv = CryptoKeysStorage.getInstance().getIv();

        Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv));

        // If the UTF-8 lookup threw, this empty array would remain and the result would be an
        // empty string.
        byte[] encrypted = new byte[0];
        try {
            encrypted = cipher.doFinal(encrypt.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Utils.logException(e);
        }

        return new String(Base64Coder.encode(encrypted));
    }

}
