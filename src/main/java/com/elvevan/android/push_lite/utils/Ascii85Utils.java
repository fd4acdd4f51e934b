package com.elvevan.android.push_lite.utils;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Ascii85 encoder. Each 4 input bytes become 5 characters in the range '!'..'u', and an all-zero
 * group becomes 'z'.
 */
final class Ascii85Utils {
    private static final int ASCII_SHIFT = 33;
    private static int[] BASE85_POW = {1, 85, 85 * 85, 85 * 85 * 85, 85 * 85 * 85 * 85};

    private Ascii85Utils() {
    }

    /**
     * Converts 4 bytes to an integer.
     * @param bytes the bytes to convert.
     * @return The integer output
     */
    private static int byteToInt(byte[] bytes) {
        if(bytes == null || bytes.length != 4) {
            throw new IllegalArgumentException("You cannot create an int without exactly 4 bytes.");
        }

        ByteBuffer b = ByteBuffer.wrap(bytes);
        return b.getInt();
    }

    /**
     * Encodes the byte[] using ASCII85 encoding, wrapped in "&lt;~" and "~&gt;".
     *
     * @param input Bytes to encode.
     * @return The ASCII85 encoded string.
     */
    @NonNull
    public static String encode(byte[] input) {
        if(input == null || input.length == 0) {
            throw new IllegalArgumentException("You must provide a non-zero length input");
        }

        // Capacity is only a size hint; the delimiters and the partial-group characters may grow
        // it.
        StringBuilder output = new StringBuilder(input.length * 5 / 4);
        byte[] next4Bytes = new byte[4];
        int next4BytesIndex = 0;
        for(byte b : input) {
            next4Bytes[next4BytesIndex++] = b;
            if (next4BytesIndex == 4) {
                int intChunk = byteToInt(next4Bytes);
                // Only a full 4-byte group of zeros is shortened to 'z'. A zero-padded final group
                // is never shortened.
                if (intChunk == 0) {
                    output.append('z');
                } else {
                    output.append(encodeChunk(intChunk));
                }

                Arrays.fill(next4Bytes, (byte)0);
                next4BytesIndex = 0;
            }
        }

        // Handle final chunk
        if(next4BytesIndex > 0) {
            // A group with n real bytes keeps n + 1 characters. For example, 1 leftover byte gets
            // 3 padding bytes, and 2 of the 5 characters are kept.
            int zeroPaddingAmount = 4 - next4BytesIndex;
            Arrays.fill(next4Bytes, next4BytesIndex, 4, (byte)0);
            int intChunk = byteToInt(next4Bytes);
            char[] finalChars = encodeChunk(intChunk);

            // Strip off the characters produced by the zero padding
            for(int i = 0; i < finalChars.length - zeroPaddingAmount; i++) {
                output.append(finalChars[i]);
            }
        }

        return "<~" + output.toString() + "~>";
    }

    /**
     * Encodes a single 4-byte chunk.
     *
     * @param chunk The int representation of the chunk
     * @return 5 characters.
     */
    private static char[] encodeChunk(int chunk) {
        // Widen to an unsigned value, because byteToInt returns a signed int. For example, bytes
        // FF FF FF FF give 4294967295, not -1.
        long v = chunk & 0xFFFFFFFFL;

        char[] retVal = new char[5];
        for (int i = 0; i < retVal.length; i++) {
            // Each digit is 0..84, most significant first, so ASCII_SHIFT maps it to '!'..'u'.
            long div = v / BASE85_POW[4-i];
            retVal[i] = (char)(div + ASCII_SHIFT);
            v %= BASE85_POW[4-i];
        }
        return retVal;
    }
}
