/*
 * Computes SHA-256 digests of strings, either as 32 raw bytes or as 64 lowercase hex characters.
 * Strings are hashed from their platform-default-charset bytes, and a new MessageDigest is made
 * for each call.
 */
package ru.mw.authentication.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import ru.mw.utils.Utils;

public class Sha256Utils {
    public final static String sha256Hex(final String s) {
        byte bytes[] = sha256Bytes(s);
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // The 0xFF mask undoes sign extension, and the loop below pads one-digit results, so
            // 0x05 becomes "05".
            String h = Integer.toHexString(0xFF & bytes[i]);
            while (h.length() < 2)
                h = "0" + h;
            builder.append(h);
        }
        return builder.toString();
    }

    public final static byte[] sha256(final byte[] bytes) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            Utils.logThrowable(e);
        }
        digest.update(bytes);
        return digest.digest();
    }

    public final static byte[] sha256Bytes(final String s) {
        return sha256(s.getBytes());
    }
}
