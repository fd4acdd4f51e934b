package ru.mw.qiwiwallet.networking.network.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts an XML protocol body with the session key (EncryptionNetworkExecutor, HandshakeExecutor):
 * AES/CBC with the app's IV, sent as Base64 without line breaks, as CryptoInterceptor sends bodies.
 */
public final class EncryptInputStream {

    private EncryptInputStream() {
    }

    public static String encrypt(String body, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"),
                new IvParameterSpec(CryptoKeysStorage.getInstance().getIv()));
        return Base64.encodeToString(cipher.doFinal(body.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
