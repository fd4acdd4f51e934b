/*
 * Opens a new encrypted protocol session by running two dependent requests in turn. It emits the
 * resulting encryption key and session id as one ProtocolEncryption value. create is the only way
 * to build an instance, and each subscription repeats the whole exchange on the subscribing
 * thread. Both requests share a single inner storage object: the first response writes the
 * handshake key into it, the second request reads that key back, and the second response writes
 * the session id and encryption key. So the steps must run in this order, and the first failure
 * ends the sequence.
 */
package ru.mw.reactive.xmlprotocol;

import android.content.Context;

import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.qiwiwallet.networking.network.api.executors.NetworkExecutor;
import ru.mw.qiwiwallet.networking.network.api.handshake.HandshakeInitRequest;
import ru.mw.qiwiwallet.networking.network.api.handshake.SessionIdRequest;
import ru.mw.qiwiwallet.networking.network.crypto.CryptoKeysStorage;
import ru.mw.qiwiwallet.networking.network.variables.HandshakeResponseVariables;
import ru.mw.qiwiwallet.networking.network.variables.RequestVariables;
import ru.mw.utils.Utils;

import rx.Observable;
import rx.Subscriber;

public class NewSession implements Observable.OnSubscribe<CryptoKeysStorage.ProtocolEncryption> {

    private final Context context;

    @Override
    public void call(Subscriber<? super CryptoKeysStorage.ProtocolEncryption> subscriber) {
        performHandshake(subscriber);
    }

    private NewSession(Context context) {
        this.context = context;
    }

    public void performHandshake(Subscriber<? super CryptoKeysStorage.ProtocolEncryption> subscriber) {

        NetworkExecutor networkExecutor;
        // Debug mode wraps the plain HTTP executor in the logging one. Both branches yield a
        // NetworkExecutor, so the rest of the method is the same either way.
        if (Utils.isDebugMode()) {
            networkExecutor = new XmlNetworkExecutor.LoggingNetworkExecutor
                    (new XmlNetworkExecutor.SimpleHttpNetworkExecutor(context));
        } else {
            networkExecutor = new XmlNetworkExecutor.SimpleHttpNetworkExecutor(context);
        }
        //Первый запрос — handshake
        HandshakeInitRequestVariablesEncryptionInitImplementation storage =
                new HandshakeInitRequestVariablesEncryptionInitImplementation();
        HandshakeInitRequest request = new HandshakeInitRequest();
        request.setResponseVariables(new HandshakeResponseVariables(storage));
        networkExecutor.execute2(request);
        // Here failure is read from the request itself, and the error comes from its response
        // variables. Returning early keeps the session-id request from running without a handshake
        // key.
        if (!request.isSuccessful()) {
            subscriber.onError(request.getResponseVariables().getException());
            return;
        }
        //Второй запрос — sessionId
        SessionIdRequest sessionIdRequest = new SessionIdRequest();
        // The same storage serves as both request and response variables. getKey supplies the key
        // saved by the first step, and the setters record this step's results.
        sessionIdRequest.setRequestVariables(new RequestVariables(storage));
        sessionIdRequest.setResponseVariables(new HandshakeResponseVariables(storage));
        networkExecutor.execute2(sessionIdRequest);
        if (!sessionIdRequest.isSuccessful()) {
            subscriber.onError(sessionIdRequest.getResponseVariables().getException());
            return;
        }
        //Если дошли до сюда - всё ок.
        CryptoKeysStorage.ProtocolEncryption res = new CryptoKeysStorage.ProtocolEncryption();
        res.setEncryptionKey(storage.encryptionKey);
        res.setSessionId(storage.sessionId);
        subscriber.onNext(res);
        subscriber.onCompleted();
    }

    public static Observable<CryptoKeysStorage.ProtocolEncryption> create(Context context) {
        return Observable.create(new NewSession(context));
    }

    /**
     * This non-static inner class holds the state shared by the two requests. Its fields stay null
     * until the matching setters run.
     */
    private class HandshakeInitRequestVariablesEncryptionInitImplementation
            implements HandshakeInitRequest.HandshakeInitResponseVariablesStorage,
            SessionIdRequest.SessionIdRequestVariables, SessionIdRequest.SessionIdResponseVariables {

        private byte[] handshakeKey;
        private byte[] encryptionKey;
        private String sessionId;

        @Override
        public byte[] getKey() {
            return handshakeKey;
        }

        @Override
        public void setHandshakeKey(byte[] handshakeKey) {
            this.handshakeKey = handshakeKey;
        }

        @Override
        public String getSessionId() {
            return sessionId;
        }

        @Override
        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        @Override
        public void setEncryptionKey(byte[] bytes) {
            encryptionKey = bytes;
        }

        @Override
        public void deleteStaleRows() {

        }
    }
}
