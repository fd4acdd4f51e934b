/*
 * Reads and writes big-endian integers in byte arrays, and copies or XORs byte ranges.
 */
package ru.mw.hce.utils;

public class HCEUtil {

    /**
     * Treats the bytes as unsigned big-endian base-256 digits, scanning back from the last byte
     * while j grows by 256: {0x01, 0x00} gives 256. More than eight bytes overflow the long.
     */
    public static long bytesToLong(byte[] array, int offset, int len){
        long result = 0;
        long j = 1;
        for(int i = offset + len - 1; i >= offset; --i, j*= 256){
            result += ((long)array[i] & 0xFF) * j;
        }
        return result;
    }

    /**
     * Four 0xFF bytes give 4294967295, which is above Integer.MAX_VALUE, so this throws instead of
     * wrapping.
     */
    public static int bytesToInt(byte[] array){
        long result = bytesToLong(array);
        if (result < Integer.MIN_VALUE || result > Integer.MAX_VALUE) {
            throw new IllegalArgumentException(result
                    + " cannot be cast to int without changing its value.");
        }
        return (int)result;
    }



    public static long bytesToLong(byte[] array) {
        return bytesToLong(array, 0, array.length);
    }

    public static void copyBytes(byte[] source, short sOff, byte[] dest, short dOff, short len) {
        for (int i = 0; i < len; i++) {
            dest[dOff + i] = source[sOff + i];
        }
    }

    public static final short readShort(byte[] data, short offset) {
        return (short)((data[offset] << 8) + (data[(short)(offset + 1)] & 0xFF));
    }

    /**
     * Stores the high byte first and returns offset + 2, the position just past the written value.
     */
    public static final short writeShort(byte[] data, short offset, short shortVal) {
        data[offset++] = ((byte)(shortVal >> 8));
        data[offset++] = ((byte)shortVal);
        return offset;
    }

    /**
     * The result takes its length from first, so second must be at least as long or indexing
     * fails.
     */
    public static byte[] xorBytes(byte[] first, byte[] second) {
        byte[] result = new byte[first.length];
        for (short i = 0; i < first.length; i++) {
            result[i] = (byte) (first[i] ^ second[i]);
        }
        return result;
    }

}
