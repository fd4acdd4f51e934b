/*
 * Converts between bytes and standard Base64 text with '=' padding. It uses two lookup tables
 * built once in the static initializer: encodeTable maps a 6-bit value to its character, and
 * decodeTable maps an ASCII character back to that value. encode packs each 3 input bytes into 4
 * characters. decode checks the length, strips trailing '=', unpacks each 4 characters into up to
 * 3 bytes, and throws IllegalArgumentException on bad input.
 */
package ru.mw.authentication.utils;

public class Base64Coder {
    private static char[] encodeTable = new char[64];
    private static byte[] decodeTable;

    static
    {
        int i = 0;
        for (char c = 'A'; c <= 'Z'; c++)
        {
            encodeTable[i++] = c;
        }
        for (char c = 'a'; c <= 'z'; c++)
        {
            encodeTable[i++] = c;
        }
        for (char c = '0'; c <= '9'; c++)
        {
            encodeTable[i++] = c;
        }
        encodeTable[i++] = '+';
        encodeTable[i++] = '/';

        // Every slot starts as 0xFF, which reads back as -1 as a signed byte, so any character
        // outside the 64-symbol alphabet (including '=') decodes to a negative value that decode
        // rejects.
        decodeTable = new byte[128];
        for (i = 0; i < decodeTable.length; i++)
        {
            decodeTable[i] = (byte) 0xFF;
        }
        for (i = 0; i < 64; i++)
        {
            decodeTable[encodeTable[i]] = (byte) i;
        }
    }

    public static char[] encode(byte[] src)
    {

        return encodeWithLength(src, src.length);

    }

    static char[] encodeWithLength(byte[] src, int srcLength)
    {
        // dstLength counts the significant characters without padding, while dst is rounded up to
        // whole 4-character groups; e.g. 4 input bytes give dstLength (16+2)/3 = 6 and an 8-char
        // array, so positions 6 and 7 become '='.
        int dstLength = (srcLength * 4 + 2) / 3;
        char[] dst = new char[(srcLength + 2) / 3 * 4];
        int si = 0, di = 0;

        while (si < srcLength)
        {
            // Represent every 3 bytes as 4 6 bit nummbers
            int bits1 = src[si++] & 0xff;
            // A missing trailing byte counts as zero, so the final partial group still yields four
            // 6-bit values; the dstLength checks below replace the characters that come only from
            // those zeros with '='.
            int bits2 = si < srcLength ? src[si++] & 0xff : 0;
            int bits3 = si < srcLength ? src[si++] & 0xff : 0;

            int char1 = bits1 >>> 2;
            int char2 = (bits1 & 0x3) << 4 | bits2 >>> 4;
            int char3 = (bits2 & 0xf) << 2 | bits3 >>> 6;
            int char4 = bits3 & 0x3f;

            dst[di++] = encodeTable[char1];
            dst[di++] = encodeTable[char2];
            dst[di] = di < dstLength ? encodeTable[char3] : '=';
            // ++di is evaluated as the index before the right side, so the comparison already uses
            // the advanced position.
            dst[++di] = di < dstLength ? encodeTable[char4] : '=';
            ++di;
        }
        return dst;
    }

    public static byte[] decode(String s)
    {
        return decode(s.toCharArray());
    }

    public static byte[] decode(char[] encodeArray)
    {
        int sLength = encodeArray.length;
        // The length is checked before '=' is stripped, so unpadded input is rejected; an empty
        // array passes and yields an empty result.
        if (sLength % 4 != 0)
        {
            throw new IllegalArgumentException(
                    "Length of Base64 encoded input string is not a multiple of 4.");
        }
        while (sLength > 0 && encodeArray[sLength - 1] == '=')
        {
            sLength--;
        }
        // E.g. "TWE=" strips to 3 characters, giving (3*3)/4 = 2 output bytes.
        int dLength = (sLength * 3) / 4;
        byte[] dst = new byte[dLength];
        int si = 0;
        int di = 0;
        while (si < sLength)
        {
            // Decode the characters of this 4-character group sequentially
            int i0 = encodeArray[si++];
            int i1 = encodeArray[si++];
            // 'A' decodes to 0, so missing characters in the last group add only zero bits, and
            // the di < dLength checks below drop the bytes they would form.
            int i2 = si < sLength ? encodeArray[si++] : 'A';
            int i3 = si < sLength ? encodeArray[si++] : 'A';
            // This check comes first because decodeTable has only 128 entries, and a larger char
            // would index past it.
            if (i0 > 127 || i1 > 127 || i2 > 127 || i3 > 127)
            {
                throw new IllegalArgumentException(
                        "Illegal character in Base64 encoded data.");
            }
            int b0 = decodeTable[i0];
            int b1 = decodeTable[i1];
            int b2 = decodeTable[i2];
            int b3 = decodeTable[i3];
            if (b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0)
            {
                throw new IllegalArgumentException(
                        "Illegal character in Base64 encoded data.");
            }

            // Merge the 6 bits from each of the 4 characters into 3 bytes
            int o0 = (b0 << 2) | (b1 >>> 4);
            int o1 = ((b1 & 0xf) << 4) | (b2 >>> 2);
            int o2 = ((b2 & 3) << 6) | b3;

            dst[di++] = (byte) o0;
            if (di < dLength)
            {
                dst[di++] = (byte) o1;
            }
            if (di < dLength)
            {
                dst[di++] = (byte) o2;
            }
        }
        return dst;
    }
}
