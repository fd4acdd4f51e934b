/*
 * Runs a two-step handshake, InitStartRequest then KeyExchangeRequest, and emits the resulting
 * SecurityData once. A fresh CollectedDataHolder per subscription listens to both responses and
 * supplies the parameters for the second request, so values captured in the first step flow into
 * the second. A failed step emits its error and stops before any later step runs.
 */
package ru.mw.reactive.xmlprotocol;

import app.handshake.InitStartRequest;
import app.handshake.KeyExchangeRequest;
import app.widget.auth.WidgetCryptoKeysStorage;

import mvp.base.ValueHolder;
import mvp.base.XmlErrorPresenter;

import ru.mw.network.AccountRequestLoader;
import ru.mw.qiwiwallet.networking.network.api.XmlRequest;
import ru.mw.qiwiwallet.networking.network.api.executors.RequestExecutor;
import ru.mw.utils.Utils;

import rx.Observable;
import rx.Subscriber;

public class SecurityDataOnSubscribe implements Observable.OnSubscribe<WidgetCryptoKeysStorage.SecurityData> {


    @Override
    public void call(Subscriber<? super WidgetCryptoKeysStorage.SecurityData> subscriber) {
        RequestExecutor executor;
        // In debug builds the HTTP executor is wrapped so requests are logged; both paths send the
        // same requests.
        if (Utils.isDebug()) {
            executor = new AccountRequestLoader.LoggingRequestExecutor(
                    new AccountRequestLoader.HttpRequestExecutor()
            );
        } else {
            executor = new AccountRequestLoader.HttpRequestExecutor();
        }
        CollectedDataHolder holder = new CollectedDataHolder();

        XmlRequest initStart = new InitStartRequest();
        initStart.setResponseVariables(new XmlErrorPresenter<>(holder));
        executor.execute(initStart);

        if (!initStart.isSuccessful()) {
            subscriber.onError(initStart.getResponseVariables().getError());
            return;
        }

        // Must follow a successful init, because the holder supplies the payload captured by
        // onInitHandshake as this request's parameter.
        XmlRequest keyExchange = new KeyExchangeRequest();
        keyExchange.setRequestVariables(new ValueHolder<>(holder));
        keyExchange.setResponseVariables(new XmlErrorPresenter<>(holder));
        executor.execute(keyExchange);

        if (!keyExchange.isSuccessful()) {
            subscriber.onError(keyExchange.getResponseVariables().getError());
            return;
        }

        // Built from what the key exchange reported: the key bytes from onSessionKey become the
        // signature and the session id becomes the label.
        WidgetCryptoKeysStorage.SecurityData data = new WidgetCryptoKeysStorage.SecurityData();
        data.setSignature(holder.signature);
        data.setLabel(holder.label);
        subscriber.onNext(data);
        subscriber.onCompleted();
    }

    public static Observable<WidgetCryptoKeysStorage.SecurityData> create() {
        return Observable.create(new SecurityDataOnSubscribe());
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its SecurityDataOnSubscribe;
     * its fields stay null until the matching callback fires.
     */
    private class CollectedDataHolder implements InitStartRequest.InitStartListener,
            KeyExchangeRequest.KeyExchangeParams,
            KeyExchangeRequest.KeyExchangeListener {

        private byte[] payload;
        private byte[] signature;
        private String label;

        @Override
        public void deleteUnlisted() {

        }

        @Override
        public void onInitHandshake(byte[] payload) {
            this.payload = payload;
        }

        @Override
        public void onSessionKey(byte[] key) {
            signature = key;
        }

        @Override
        public String getSessionId() {
            return label;
        }

        @Override
        public byte[] getPayload() {
            return payload;
        }

        @Override
        public void onSessionId(String sessionId) {
            label = sessionId;
        }
    }
}
