package ru.mw.qiwiwallet.networking.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import ru.mw.qiwiwallet.networking.network.crypto.CryptoKeysStorage;
import ru.mw.jalvanex.elements.RetrofitEncryptionError;

/**
 * Turns every unsuccessful response into an exception. When the ElmevikInterceptedException built
 * from the response has a RetrofitEncryptionError as its cause, that error is thrown instead of
 * the wrapper.
 */
public class ElmevikErrorInterceptor implements Interceptor{

    CryptoKeysStorage.ProtocolEncryption encryption;

    public ElmevikErrorInterceptor(CryptoKeysStorage.ProtocolEncryption encryption) {
        this.encryption = encryption;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = null;
        try {
            originalResponse = chain.proceed(chain.request());
        } catch (Exception e) {
            throw (e);
        }

        if (!originalResponse.isSuccessful()) {
            ElmevikInterceptedException elmevikInterceptedException = new ElmevikInterceptedException(originalResponse);
            if (elmevikInterceptedException.getCause() instanceof RetrofitEncryptionError){
                throw (RetrofitEncryptionError)elmevikInterceptedException.getCause();
            } else {
                throw elmevikInterceptedException;
            }

        }

        return originalResponse;

    }
}
