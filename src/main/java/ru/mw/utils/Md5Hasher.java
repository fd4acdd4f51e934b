/*
 * Computes the MD5 digest of a string and returns it as lowercase hexadecimal.
 */
package ru.mw.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hasher {

    public static String md5Hex(String original) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input hashes as encoded in
            // that charset.
            digest.update(original.getBytes());
            byte messageDigest[] = digest.digest();
            StringBuilder hexChars = new StringBuilder();
            for (byte b : messageDigest) {
                // Masking with 0xFF gives 0..255; byte 0x0A gives "a", padded to "0a", so the
                // result has 32 characters.
                StringBuilder hex = new StringBuilder(Integer.toHexString(0xFF & b));
                while (hex.length() < 2) hex.insert(0, "0");
                hexChars.append(hex);
            }
            return hexChars.toString();
        } catch (NoSuchAlgorithmException e) {
            Utils.logThrowable(e);
            // An empty string is returned when MD5 is unavailable.
            return "";
        }
    }

}
