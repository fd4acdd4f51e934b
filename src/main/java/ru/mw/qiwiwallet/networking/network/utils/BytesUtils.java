/*
 * Converts between byte arrays and hexadecimal text: a two-byte big-endian form of an int,
 * lowercase hex output, and hex parsing that first strips spaces.
 */
package ru.mw.qiwiwallet.networking.network.utils;

import java.util.StringTokenizer;

public class BytesUtils {

    /**
     * Keeps only the low 16 bits of val, high byte first; e.g. 0x1234 gives {0x12, 0x34}, and
     * 0x12345 gives {0x23, 0x45}.
     */
    public static byte[] shortToBytes(int val) {
        byte[] ret = new byte[2];
        ret[0] = (byte) (val >> 8);
        ret[1] = (byte) (val >> 0);
        return ret;
    }

    /**
     * Output is lowercase with two digits per byte and no separators; an empty array gives an
     * empty string.
     */
    public static String toHexString(byte[] byteArray) {
        if (byteArray == null) throw new IllegalArgumentException("Argument 'byteArray' cannot be null");
        int len = byteArray.length;
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < len; i++) {
            // the high bits give an 8-digit hex string; its last two digits are the zero-padded byte
            buffer.append(Integer.toHexString(byteArray[i] & 0xFF | 0xFFFFFF00).substring(6));
        }
        return buffer.toString();
    }

    /**
     * Spaces are dropped before the length check, so "0a 1B" gives {0x0a, 0x1b}; values above 0x7f
     * wrap, e.g. "ff" gives -1, and a non-hex digit throws NumberFormatException from
     * Integer.parseInt.
     */
    public static byte[] hexToBytes(String str) {
        str = removeSpaces(str);
        if (str.length() % 2 != 0)
            throw new IllegalArgumentException("Input string must contain an even number of characters");

        final byte result[] = new byte[str.length() / 2];
        final char enc[] = str.toCharArray();
        for (int i = 0; i < enc.length; i += 2) {
            StringBuilder curr = new StringBuilder(2);
            curr.append(enc[i]).append(enc[i + 1]);
            result[i / 2] = (byte) Integer.parseInt(curr.toString(), 16);
        }
        return result;
    }

    /**
     * Only the space character is a delimiter, so tabs and newlines stay in the result.
     */
    public static String removeSpaces(String original) {
        StringTokenizer tokenizer = new StringTokenizer(original, " ", false);
        StringBuilder stringBuilder = new StringBuilder();
        while (tokenizer.hasMoreElements()) {
            stringBuilder.append(tokenizer.nextElement());
        }
        return stringBuilder.toString();
    }
}
