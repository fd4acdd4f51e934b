/*
 * Two integer length constants and four issuer key and certificate base names. Constants holds the
 * same base names as full paths, with a directory prefix and a .dat suffix.
 */
package com.pelvinex.cbp.sdk.facade.data;

public class KeyConstants {

    public static final int TLV_CERT_TYPE_LENGTH = 1;

    public static final int TLV_CERT_LENGTH = 2;

    public static final String ISSUER_ENC_FILENAME = "issuer_enc";

    public static final String ISSUER_SIGN_FILENAME = "issuer_sign";

    public static final String ISSUER_ENC_CERT_FILENAME = "issuer_enc_cert";

    public static final String ISSUER_SIGN_CERT_FILENAME = "issuer_sign_cert";

    private static final byte[] cipherBytes = {57, -89, -98, 45, 10, 0, 2, -16, 13, -19, 20 ,-10, -2, 7, 10, 0, 2, -16, 13, -19, 20, -10, -2, 7, -15, 4, 2, 13, 2, 10, 0, 2, -16, 13, -19, 6, 9, -11, 10, 0, 2, -16, 13, -19, 6, 9, -11, -4, 4, 2, 13, 2};

    private static int cipherSeed = 255;

    /**
     * Builds seed + 10 characters, so seed 0 gives 10. The first character is 105 - key * 3, and
     * table reading starts at index 38 - length. The size check comes right after the
     * post-increment store, so exactly size - 1 table bytes are read.
     */
    private static String decryptString(int seed, int key, int length)
    {
        byte[] data = cipherBytes;
        int dataIndex = 38 - length;
        int value = 105 - key * 3;
        int ndx = 0;
        int size = seed + 10;
        byte storage[] = new byte[size];

        if (data == null) {
            value = size + value;
            dataIndex++;
        }

        // Each character is the previous one plus the next byte of the table
        while (true) {
            storage[ndx++] = (byte) value;
            if (ndx == size) {
                return new String(storage, 0);
            }
            value += data[dataIndex];
            dataIndex++;
        }
    }

}
