/*
 * Returns the MD5 digest of the string's bytes in the platform default charset as lowercase hex,
 * two digits per byte, or an empty string when MD5 is unavailable.
 */
package ru.mw.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Hash {
    public static String computeMd5(String req) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(req.getBytes());
            byte messageDigest[] = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF stops negative bytes from sign-extending, and the padding
                // turns a byte such as 0x0a into 0a.
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            Utils.logException(e);
        }
        return "";
    }
}
