/*
 * Implements the CryptoProvider interface almost entirely through native methods, whose library is
 * loaded once when the class initializes. The library name is built from a byte table by
 * decodeString, so that table and the static block must both work before any native call can
 * succeed.
 */
package com.pelvinex.cbp.sdk.crypto;

import com.pelvinex.cbp.sdk.facade.data.StorageKeys;

public class JniCrypto implements com.pelvinex.cbp.core.CryptoProvider {

    /**
     * Table of step values read by decodeString; changing any entry changes the library name that
     * is loaded.
     */
    private static final byte[] ENCODED_FLAG = new byte[]{2, 11, -97, -115, -12, 11, -17, 3, 16, 8, -8, 5, -4};

    private static int seed = 42;

    static {
        // If the library cannot be found, loadLibrary throws here and the class fails to
        // initialize.
        System.loadLibrary(decodeString(0,0,-1).intern());
    }

    private static String decodeString(int lengthStep
            , int startStep, int offset){

        byte[] input = ENCODED_FLAG;
        // Output length is 10 minus twice lengthStep, so the (0, 0, -1) call yields 10 bytes.
        byte[] result = new byte[10 - (lengthStep * 2)];
        int i = 0;
        int arraySize = result.length;
        int begin = 118 - (startStep * 4);

        // Because the index is pre-incremented before each read, offset -1 gives a first table
        // read at index 4.
        int index = (offset + 4);

        if (input == null) {
            begin = begin + index - 1;
        }

        while (true) {

            result[i++] = (byte) begin;
            if (i == arraySize) {
                // The hibyte argument 0 maps each byte to a char from 0 to 255.
                return new String(result, 0);
            }
            // Each later byte is the previous byte plus the next table entry minus one.
            begin = begin + input[(++index)] - 1;
        }
    }

    @Override
    public native byte[] q(byte[] input, byte[] keyMaterial);

    @Override
    public native byte[] f(byte[] input, byte[] keyMaterial
            , byte[] aad);

    @Override
    public native byte[] b(byte[] input, byte[] keyMaterial
            , byte[] aad);

    @Override
    public native byte[] e(byte[] input, byte[] keyMaterial
            , byte[] iv, byte[] macKey);

    @Override
    public native byte[] s(byte[] input, byte[] keyMaterial
            , byte[] iv);

    @Override
    public native byte[] c(byte[] input, byte[] keyMaterial);

    @Override
    public native int w(byte[] seedValue);

    @Override
    public native StorageKeys r(String tD, String iD, String hmacPrefix,
                                String aesPrefix, String iv);

    @Override
    public native StorageKeys v(byte[] seedValue, byte[] certificates);

    @Override
    public void wipeStoredElements() {

    }

    @Override
    public native byte[] h();

    @Override
    public native byte[] u(byte[] seedValue, byte[] inputIV,
                           byte[] cipherTxt, byte[] hmacKey, byte[] hmac,
                           byte[] aad, byte[] aesKey);

    @Override
    public native byte[] t(byte[] keyData, byte[] seedValue,
                           byte[] inputIV);

    @Override
    public native byte[] d(byte[] aesLeg, byte[] iv);

}
