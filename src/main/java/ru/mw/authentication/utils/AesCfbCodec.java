/*
 * Runs AES in CFB mode without padding over strings, taking and returning either hex text or
 * Base64 text. Every call gets its IV from the shared ErrorHandler instance and builds a fresh
 * Cipher, so no cipher state carries over between calls. Ciphertext decrypts correctly only with
 * the same key and IV used to make it. The hex variants take the key as a string, turned into
 * bytes with the platform default charset. The Base64 variants take raw key bytes. Hex conversion
 * in both directions is done by the helpers at the bottom, which write lowercase digits.
 */
package ru.mw.authentication.utils;

import android.util.Base64;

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

import ru.mw.utils.Utils;

import app.widget.auth.ErrorHandler;

public class AesCfbCodec {

    private static final String HEX_DIGITS = "0123456789abcdef";

    public static String decryptHex(String strKey, String strIn) throws NoSuchPaddingException,
            NoSuchAlgorithmException, InvalidAlgorithmParameterException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {

        // AES accepts only 16-, 24- or 32-byte keys, so a 16-character ASCII string gives AES-128;
        // any other byte length makes init throw InvalidKeyException.
        byte[] keyBytes = strKey.getBytes();
        SecretKeySpec skey = new SecretKeySpec(keyBytes, "AES/CFB/NoPadding");
        // The IV must be 16 bytes, the AES block size, or init throws
        // InvalidAlgorithmParameterException.
        byte[] ivBytes = ErrorHandler.getInstance().getIv();
        Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, skey, new IvParameterSpec(ivBytes));
        // Without padding the output is as long as the input: 10 hex characters become 5 bytes in,
        // 5 bytes out, and 10 hex characters again.
        return bytesToHex(cipher.doFinal(hexToBytes(strIn)));
    }

    public static String decryptBase64(byte[] cryptoKey, String strIn) throws NoSuchPaddingException,
            NoSuchAlgorithmException, InvalidAlgorithmParameterException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        SecretKeySpec skey = new SecretKeySpec(cryptoKey, "AES/CFB/NoPadding");
        byte[] ivBytes = ErrorHandler.getInstance().getIv();
        Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, skey, new IvParameterSpec(ivBytes));
        // The decrypted bytes become a String through the platform default charset.
        return new String(cipher.doFinal(Base64.decode(strIn, Base64.NO_WRAP)));
    }

    public static String encryptHex(String strKey, String strIn) throws NoSuchPaddingException,
            NoSuchAlgorithmException, InvalidAlgorithmParameterException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        byte[] keyBytes = strKey.getBytes();
        SecretKeySpec skey = new SecretKeySpec(keyBytes, "AES/CFB/NoPadding");
        byte[] ivBytes = ErrorHandler.getInstance().getIv();
        Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, skey, new IvParameterSpec(ivBytes));
        // The input here is read as hex, not as plain text, so it goes through hexToBytes before
        // encryption.
        return bytesToHex(cipher.doFinal(hexToBytes(strIn)));
    }

    public static String encryptBase64(byte[] cryptoKey, String strIn) throws NoSuchPaddingException,
            NoSuchAlgorithmException, InvalidAlgorithmParameterException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        SecretKeySpec skey = new SecretKeySpec(cryptoKey, "AES/CFB/NoPadding");
        byte[] ivBytes = ErrorHandler.getInstance().getIv();
        Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, skey, new IvParameterSpec(ivBytes));
        // If UTF-8 is unavailable, this stays empty and the method returns the Base64 of zero
        // bytes, which is an empty string.
        byte[] encoded = new byte[0];
        try {
            encoded = cipher.doFinal(strIn.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Utils.logThrowable(e);
        }
        // NO_WRAP keeps the output on one line, the same flag decryptBase64 uses to decode.
        return new String(Base64.encode(encoded, Base64.NO_WRAP));
    }

    /**
     * Reads two characters per byte, so an odd trailing character is ignored: "ff0" gives one
     * byte, 255 narrowed to -1. A non-hex pair throws NumberFormatException.
     */
    public static byte[] hexToBytes(String strHex) {
        int nLen = strHex.length() / 2;
        byte[] bytes = new byte[nLen];
        for (int i = 0; i < nLen; i++) {
            bytes[i] = (byte) (Integer.valueOf(strHex.substring(2 * i, 2 * i + 2), 16)).byteValue();
        }
        return bytes;
    }

    public static String bytesToHex(byte[] data) {
        // A null array yields an empty string rather than an exception.
        if (data == null) {
            return "";
        }

        StringBuffer hexString = new StringBuffer(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            appendHexByte(hexString, data[i]);
        }

        return hexString.toString();
    }

    private static void appendHexByte(StringBuffer buffer, byte data) {
        // The shift sign-extends negative bytes, and the mask keeps only the high nibble: byte -1
        // (0xff) gives -1 >> 4 = -1, masked to 15, which is 'f'. The next line gives 'f' again, so
        // the result is "ff".
        buffer.append(HEX_DIGITS.charAt((data >> 4) & 0xf));
        buffer.append(HEX_DIGITS.charAt(data & 0xf));
    }

}
