// Stand-in for the crypto interface of the device payment SDK's core, which the tree does not hold (not served):
// the members that its native implementation (sdk.crypto.JniCrypto) provides, under the core's own names.
package com.pelvinex.cbp.core;

import com.pelvinex.cbp.sdk.facade.data.StorageKeys;

public interface CryptoProvider {
    byte[] q(byte[] input, byte[] keyMaterial);

    byte[] f(byte[] input, byte[] keyMaterial, byte[] aad);

    byte[] b(byte[] input, byte[] keyMaterial, byte[] aad);

    byte[] e(byte[] input, byte[] keyMaterial, byte[] iv, byte[] macKey);

    byte[] s(byte[] input, byte[] keyMaterial, byte[] iv);

    byte[] c(byte[] input, byte[] keyMaterial);

    int w(byte[] seedValue);

    StorageKeys r(String tD, String iD, String hmacPrefix, String aesPrefix, String iv);

    StorageKeys v(byte[] seedValue, byte[] certificates);

    void wipeStoredElements();

    byte[] h();

    byte[] u(byte[] seedValue, byte[] inputIV, byte[] cipherTxt, byte[] hmacKey, byte[] hmac, byte[] aad, byte[] aesKey);

    byte[] t(byte[] keyData, byte[] seedValue, byte[] inputIV);

    byte[] d(byte[] aesLeg, byte[] iv);
}
