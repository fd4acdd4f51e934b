/*
 * Network ElmevikDataStore. Each method builds an anonymous ELMEVIKEncryption whose getRequest
 * sends the provider mnemonic and purpose to the matching ElmevikAPI call. It then returns the
 * Observable that getEncryptedRequest produces from the stored context and account.
 */
package ru.mw.repositories.elmevik;

import android.accounts.Account;
import android.content.Context;

import ru.mw.reactive.ELMEVIKEncryption;
import ru.mw.jalvanex.Terms;
import ru.mw.jalvanex.TermsSources;
import ru.mw.jalvanex.service.ELMEVIK;

import rx.Observable;

/**
 * Fetches terms from the ELMEVIK API; each call wraps its request in a ELMEVIKEncryption built for
 * this context and account.
 */
public class NetworkElmevikDataStore implements ElmevikDataStore {

    /**
     * Kept from construction and passed to every getEncryptedRequest call, so one instance serves
     * a single account.
     */
    private final Context context;
    private final Account account;

    public NetworkElmevikDataStore(Context context, Account account) {
        this.context = context;
        this.account = account;
    }

    @Override
    public Observable<Terms> getTerms(final String providerMnemonic, final String purpose) {
        // The parameters are final so the anonymous subclass can capture them. getRequest is
        // handed the ElmevikAPI instead of building one.
        return new ELMEVIKEncryption<Terms>() {

            @Override
            public Observable<Terms> getRequest(ELMEVIK.ElmevikAPI elmevikAPI) {
                return elmevikAPI.getTerms(providerMnemonic, purpose);
            }
        }.getEncryptedRequest(context, account, 2);
    }

    @Override
    public Observable<TermsSources> getTermsSources(final String providerMnemonic, final String purpose) {
        return new ELMEVIKEncryption<TermsSources>() {

            @Override
            public Observable<TermsSources> getRequest(ELMEVIK.ElmevikAPI elmevikAPI) {
                // Mirrors getTerms, but calls the terms-sources endpoint.
                return elmevikAPI.getTermsSources(providerMnemonic, purpose);
            }
        }.getEncryptedRequest(context, account, 2);
    }
}
