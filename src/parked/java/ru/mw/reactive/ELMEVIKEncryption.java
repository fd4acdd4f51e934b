/*
 * Abstract base that runs a subclass's request through an encrypted API instance, creating a
 * session first when no encryption keys are stored. The chain reads the current encryption from
 * the shared key store, starts a new session if it is null, builds the API for the account,
 * context and source, and passes that API to getRequest. Failures are retried by resubscribing to
 * the whole chain, so the stored keys are read afresh on every attempt.
 */
package ru.mw.reactive;

import android.accounts.Account;
import android.content.Context;

import javax.net.ssl.SSLHandshakeException;

import ru.mw.qiwiwallet.networking.network.crypto.CryptoKeysStorage;
import ru.mw.reactive.xmlprotocol.NewSession;
import ru.mw.jalvanex.elements.RetrofitEncryptionError;
import ru.mw.jalvanex.service.ELMEVIK;
import ru.mw.utils.updatecerts.UpdateSecurity;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;

public abstract class ELMEVIKEncryption<T> {
    public Observable<T> getEncryptedRequest(final Context context, final Account account) {
        // Uses source 1 when none is given; the raw result is returned as Observable<T> without a
        // checked cast.
        return getEncryptedRequest(context, account, 1);
    }

    public Observable getEncryptedRequest(final Context context, final Account account, final int src) {
        // defer postpones reading the key store until subscription, which lets each retry see keys
        // cleared by the retry handler.
        return Observable.defer(new Func0<Observable<CryptoKeysStorage.ProtocolEncryption>>() {
            @Override
            public Observable<CryptoKeysStorage.ProtocolEncryption> call() {
                return Observable.just(CryptoKeysStorage.getInstance().getEncryption());
            }
        }).flatMap(new Func1<CryptoKeysStorage.ProtocolEncryption, Observable<CryptoKeysStorage.ProtocolEncryption>>() {
            @Override
            public Observable<CryptoKeysStorage.ProtocolEncryption> call(CryptoKeysStorage.ProtocolEncryption securityCertificate) {
                // No stored encryption means no session yet, so NewSession supplies one instead.
                if (securityCertificate == null) {
                    return NewSession.create(context);
                } else {
                    return Observable.just(securityCertificate);
                }
            }
        }).flatMap(new Func1<CryptoKeysStorage.ProtocolEncryption, Observable<ELMEVIK.ElmevikAPI>>() {
            @Override
            public Observable<ELMEVIK.ElmevikAPI> call(CryptoKeysStorage.ProtocolEncryption encryption) {
                return Observable.just(ELMEVIK.getEncryptedInstance(encryption, account, context, src));
            }
        }).flatMap(new Func1<ELMEVIK.ElmevikAPI, Observable<T>>() {
            @Override
            public Observable<T> call(ELMEVIK.ElmevikAPI api) {
                return getRequest(api);
            }
        }).retry(new Func2<Integer, Throwable, Boolean>() {
            // an encryption error drops the stored keys and a handshake failure refreshes certificates, each retried below 3 attempts
            @Override
            public Boolean call(Integer integer, Throwable throwable) {
                if (throwable instanceof RetrofitEncryptionError) {
                    CryptoKeysStorage.getInstance().setEncryption(null);
                    // Rx numbers the first failure 1, so failures 1 and 2 are retried and the
                    // third is passed on, giving at most three attempts; the keys are cleared even
                    // on that last failure.
                    if (integer < 3) {
                        return true;
                    }
                }

                if (throwable instanceof SSLHandshakeException) {
                    if (integer < 3) {
                        // The update call is made before true is returned, so it happens before
                        // the chain is resubscribed.
                        new UpdateSecurity(context).update();
                        return true;
                    }
                }
                // Any other error type, or a third failure, ends the chain with that error.
                return false;
            }
        });
    }

    /**
     * Subclasses build the actual call from the given API; getRequest is invoked once per attempt.
     */
    abstract public Observable<T> getRequest(ELMEVIK.ElmevikAPI api);

    static Observable createRequest(ELMEVIKEncryption encryption, Account mCurrentAccount, int mSource) {
        // Calls getRequest directly on ELMEVIK.getInstance, without the key lookup, session
        // creation or retries of getEncryptedRequest.
        return encryption.getRequest(ELMEVIK.getInstance(mCurrentAccount, mSource));
    }

}
