/*
 * Formats bytes as hex text, builds a minimal big-endian encoding of an int, and reads or changes
 * single bits. toHexDump passes the output of toHex, which gives two lowercase digits per byte, to
 * groupHex, which spaces and wraps the digits and pads new lines with makeIndent. getBit and
 * setBit number bits from 1 (least significant) to 8 (most significant).
 */
package ru.mw.hce.utils;

import java.io.ByteArrayOutputStream;

public class BytesUtilsEMV {

    public static String makeIndent(int count) {
        StringBuilder sb = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            sb.append(" ");
        }
        return sb.toString();
    }

    /**
     * Adds a space after each two-character pair. When mark32Bytes is set, every 32nd character
     * (16 bytes) gets a newline plus leftIndent spaces instead. Nothing follows the last
     * character, so "0a1b2c" becomes "0a 1b 2c".
     */
    public static String groupHex(String hex, int leftIndent, boolean mark32Bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hex.length(); i++) {
            sb.append(hex.charAt(i));

            if (mark32Bytes && ((i + 1) % 32 == 0) && (i+1) != hex.length()) {
                sb.append("\n").append(makeIndent(leftIndent));
            } else {
                if ((i + 1) % 2 == 0 && (i+1) != hex.length()) {
                    sb.append(" ");
                }
            }
        }

        return sb.toString();
    }

    public static String toHexDump(byte[] value) {
        return groupHex(toHex(value), 0, true);
    }

    /**
     * Translate byte array to hexadecimal string representation
     *
     * @param byteArray
     *            byte array
     * @return hexadecimal string
     */
    public static String toHex(final byte[] byteArray) {
        if (byteArray == null) {
            throw new IllegalArgumentException("Argument 'byteArray' cannot be null");
        }

        int readBytes = byteArray.length;
        StringBuilder hexData = new StringBuilder();
        int onebyte;
        for (int i = 0; i < readBytes; i++) {
            // ORing in 0xFFFFFF00 makes toHexString always return eight digits, so substring(6)
            // keeps two digits with any leading zero: 0x0A gives "ffffff0a", then "0a".
            onebyte = ((0x000000FF & byteArray[i]) | 0xFFFFFF00);
            hexData.append(Integer.toHexString(onebyte).substring(6));
        }
        return hexData.toString();
    }

    /**
     * The result is big-endian and always at least one byte long: 0 gives {00}, 0x1234 gives {12,
     * 34}, and any negative value keeps all four bytes.
     */
    public static byte[] intToBytes(int value) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        byte b4 = (byte) (value >>> 24);
        byte b3 = (byte) (value >>> 16);
        byte b2 = (byte) (value >>> 8);
        byte b1 = (byte) value;

        // leading zero bytes are skipped
        boolean haveFirstRealNumber = false;
        if(b4 != 0) {
            os.write(b4);
            haveFirstRealNumber = true;
        }

        if(haveFirstRealNumber || b3 != 0) {
            os.write(b3);
            haveFirstRealNumber = true;
        }

        if(haveFirstRealNumber || b2 != 0) {
            os.write(b2);
        }

        os.write(b1);

        return os.toByteArray();
    }

    public static boolean getBit(byte value, int pos) {
        if (pos < 1 || pos > 8){
            throw new IllegalArgumentException("parameter 'bitPos' must be between 1 and 8. bitPos=" + pos);
        }
        return ((value >> (pos - 1)) & 1) == 1;
    }

    public static byte setBit(byte value, int pos, boolean state) {
        if (pos < 1 || pos > 8){
            throw new IllegalArgumentException("parameter 'bitPos' must be between 1 and 8. bitPos=" + pos);
        }

        if (state) {
            // Position pos maps to the mask 1 << (pos - 1), so setBit(0, 8, true) gives
            // (byte)0x80.
            return (byte)(value |  (1 << (pos-1)));
        } else {
            return (byte)(value & ~(1 << (pos-1)));
        }
    }
}
