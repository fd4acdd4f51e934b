/*
 * Wraps a Retrofit TypedOutput so that the request body is sent encrypted. writeTo reads the
 * wrapped body's bytes as a string, logs it, encrypts it with the stored protocol key through
 * EncryptInputStream.encrypt, and writes the resulting string's bytes. The MIME type comes from
 * the wrapped output, while the file name is null and the length is unknown. getCipher builds an
 * AES/CBC/PKCS7Padding encrypting cipher from a raw key and the IV held in CryptoKeysStorage.
 */
package ru.mw.jalvanex.encryption;

import java.io.IOException;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedOutput;

import ru.mw.qiwiwallet.networking.network.crypto.CryptoKeysStorage;
import ru.mw.qiwiwallet.networking.network.crypto.EncryptInputStream;
import ru.mw.utils.Utils;

public class EncryptedTypedOutput implements TypedOutput {
    private final TypedOutput mTypedOutput;
    private final CryptoKeysStorage.ProtocolEncryption mProtocolEncryption;

    public EncryptedTypedOutput(TypedOutput originOutput, CryptoKeysStorage.ProtocolEncryption key) {
        mTypedOutput = originOutput;
        mProtocolEncryption = key;
    }

    @Override
    public String fileName() {
        return null;
    }

    @Override
    public String mimeType() {
        return mTypedOutput.mimeType();
    }

    @Override
    public long length() {
        // -1 because encryption changes the body size, so the length is not known in advance.
        return -1;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        try {
            // The wrapped output must be a TypedByteArray. Any other type fails the cast, and the
            // catch turns that into an IOException. The string is decoded with the platform
            // default charset.
            String json = new String(((TypedByteArray) mTypedOutput).getBytes());
            Utils.log("Json body to send", json);
            // The encrypted result is a string, which is turned back into bytes with the default
            // charset before it is written.
            out.write(EncryptInputStream.encrypt(json, mProtocolEncryption.getKey()).getBytes());
        } catch (Exception exception) {
            throw new IOException(exception);
        }
    }

    private static Cipher getCipher(byte[] aesKey) throws NoSuchPaddingException,
            NoSuchAlgorithmException,
            InvalidAlgorithmParameterException,
            InvalidKeyException {
        // Prepare symmetric key
        SecretKeySpec key = new SecretKeySpec(aesKey, "AES");

        // Prepare initialisation vector
        CryptoKeysStorage keysStorage = CryptoKeysStorage.getInstance();
        // The IV is read from the shared CryptoKeysStorage singleton, not generated here.
        byte[] iv = keysStorage.getIv();

        // Prepare AES cipher
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));

        return cipher;
    }
}
