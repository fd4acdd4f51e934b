/*
 * Computes SHA-256 digests of bytes or of a string's default-charset bytes, returning either the
 * 32 raw bytes or 64 lowercase hex characters; sha256Bytes and sha256Hex both go through sha256.
 */
package ru.mw.authentication.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import ru.mw.utils.Utils;

public class SHAHash {
    public static final byte[] sha256(byte[] data){
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            Utils.logException(e);
        }
        digest.update(data);

        return digest.digest();
    }

    public static final byte[] sha256Bytes(String data){
        return sha256(data.getBytes());
    }

    public static final String sha256Hex(String rawStr){
        byte[] data = sha256Bytes(rawStr);
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < data.length; i++) {

            // & 0xFF turns the signed byte into 0–255 before formatting, and single-digit values
            // are zero-padded to keep two characters per byte.
            String s = Integer.toHexString(data[i] & 0xFF);
            while (s.length() < 2) {
                s = "0" + s;
            }
            result.append(s);
        }
        return result.toString();
    }
}
