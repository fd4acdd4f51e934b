package ru.mw.qiwiwallet.networking.network;

import javax.crypto.spec.SecretKeySpec;

/**
 * The session's AES key, as the bytes ProtocolEncryption.getKey() gives.
 */
public class AESKey extends SecretKeySpec {
    public AESKey(byte[] key) {
        super(key, "AES");
    }
}
