/*
 * Returns the MD5 digest of a string's default-charset bytes as 32 lowercase hex characters, or an
 * empty string after logging if MD5 is unavailable.
 */
package ru.mw.authentication.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import ru.mw.utils.Utils;

public class MD5Hash {
    public static final String md5(final String toEncrypt) {
        try {
            final MessageDigest digest =
                    MessageDigest.getInstance("MD5");
            digest.update(toEncrypt.getBytes());
            final byte[] bytes = digest.digest();
            final StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                String s = Integer.toHexString(bytes[i] & 0xFF);
                // toHexString drops the leading zero, so byte 0x0a becomes "a" and is padded to
                // "0a".
                while (s.length() < 2) {
                    s = "0" + s;
                }
                sb.append(s);
            }return sb.toString();
        } catch (NoSuchAlgorithmException ex) {
            Utils.logException(ex);
        }
        return "";
    }
}
