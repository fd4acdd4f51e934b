/*
 * Wraps a Retrofit TypedInput so that reading its body yields decrypted bytes. in() stacks the
 * Base64-then-cipher stream on the original stream, keyed by the stored protocol key, and the MIME
 * type passes through unchanged.
 */
package ru.mw.jalvanex.encryption;

import java.io.IOException;
import java.io.InputStream;

import retrofit.mime.TypedInput;

import ru.mw.qiwiwallet.networking.network.crypto.CryptoKeysStorage;

public class EncryptedTypedInput implements TypedInput {
    private final TypedInput mTypedInput;
    private final CryptoKeysStorage.ProtocolEncryption mProtocolEncryption;

    public EncryptedTypedInput(TypedInput originInput, CryptoKeysStorage.ProtocolEncryption key) {
        mTypedInput = originInput;
        mProtocolEncryption = key;
    }

    @Override
    public String mimeType() {
        return mTypedInput.mimeType();
    }

    @Override
    public long length() {
        // -1 reports an unknown length, because the decrypted size differs from the size of the
        // raw input.
        return -1;
    }

    @Override
    public InputStream in() throws IOException {
        try {
            return ELMEVIKDecryptInputStream.getInstance(mTypedInput.in(), mProtocolEncryption.getKey());
        } catch (Exception exception) {
            throw new IOException(exception);
        }
    }
}
