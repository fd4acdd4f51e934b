/*
 * Encrypts outgoing request bodies and decrypts incoming response bodies for OkHttp calls, using
 * the key held by a shared ProtocolEncryption. On the way out, any request with a body gets a
 * wrapper that reads the original bytes, encrypts them with a cipher from AESCipherFactory and
 * Base64-encodes the result. On the way back, a response carrying a session id header gets a
 * wrapper that Base64-decodes and decrypts its body as it is read. Both wrappers do their work on
 * first use and cache the result, so encryption.getKey() is read at that moment rather than when
 * intercept runs.
 */
package ru.mw.qiwiwallet.networking.network;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.crypto.CipherInputStream;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import android.util.Base64;
import ru.mw.qiwiwallet.networking.network.crypto.CryptoKeysStorage;
import ru.mw.utils.Utils;

public class CryptoInterceptor implements Interceptor {

    private CryptoKeysStorage.ProtocolEncryption encryption;

    public CryptoInterceptor(CryptoKeysStorage.ProtocolEncryption encryption) {
        this.encryption = encryption;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();

        // A request without a body, such as a GET, is rebuilt unchanged. The method is passed
        // again because builder.method is what attaches the new body.
        if (request.body() != null) {
            builder.method(request.method(), encryptBody(request.body()));
        }

        request = builder.build();
        Response response = chain.proceed(request);
        String sessionId = response.header("X-QIWI-Session-Id");
        // the body is decrypted only when a session id header is present
        return response.newBuilder().body(!TextUtils.isEmpty(sessionId) ? decryptBody(response.body()) : response.body()).build();

    }

    private ResponseBody decryptBody(final ResponseBody body) {
        // The decrypted stream is created on the first source() call and cached, so later calls
        // continue reading the same stream instead of reading the already consumed encrypted body
        // again.
        return new ResponseBody() {
            private BufferedSource source;

            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                // The decrypted length is not known in advance, so it is reported as unknown.
                return -1L;
            }

            @Override
            public BufferedSource source() {
                if (source == null) {
                    try {
                        // FIXME: read whole data as String

                        String content = body.string();
                        // Flag 0 is Base64.DEFAULT, which also accepts line breaks in the encoded
                        // text.
                        byte[] decodedData = Base64.decode(content, 0);
                        ByteArrayInputStream inputStream = new ByteArrayInputStream(decodedData);
                        source = Okio.buffer(Okio.source(new CipherInputStream(inputStream,
                                AESCipherFactory.decrypt(new AESKey(
                                        encryption.getKey())))));
                    } catch (Exception e) {
                        // Decoding or cipher setup errors come out of source() as unchecked
                        // exceptions, not as IOException.
                        throw new RuntimeException(e);
                    }
                }
                return source;
            }
        };
    }

    private RequestBody encryptBody(final RequestBody body) {
        return new RequestBody() {

            // Null until the first contentLength or writeTo call; it then holds the Base64 text
            // bytes that are both measured and written.
            byte[] encodedBody;

            // encrypts and encodes the original body once, on first use
            private void ensureEncoded() throws IOException {
                if (encodedBody == null) {
                    Buffer buffer = new Buffer();
                    body.writeTo(buffer);
                    buffer.request(Long.MAX_VALUE);
                    byte[] data = buffer.readByteArray();
                    Utils.log("NETWORK", "send data: " + data.length + " bytes");
                    try {
                        // Flag 2 is Base64.NO_WRAP, so the encoded body has no line breaks. Base64
                        // output is ASCII, so getBytes gives one byte per character.
                        encodedBody = Base64.encodeToString(AESCipherFactory.encrypt(new AESKey(
                                encryption.getKey())).doFinal(data), 2).getBytes();
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }

            @Override public MediaType contentType() {
                return body.contentType();
            }

            @Override public long contentLength() throws IOException {
                // Encoding here as well as in writeTo makes the reported length match the bytes
                // written, whichever of the two methods OkHttp calls first.
                ensureEncoded();
                return encodedBody.length;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try {
                    ensureEncoded();
                    sink.write(encodedBody);
                } catch (Exception e) {
                    // Encryption failures, thrown as RuntimeException by ensureEncoded, are
                    // rewrapped as IOException so they fail the call like any other I/O error.
                    throw new IOException(e);
                }
            }
        };
    }
}
