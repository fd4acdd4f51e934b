/*
 * Subclasses DualElmevikApi so that protocol 32064 is answered with a locally built ElmevikAware
 * that has empty Content and an empty id, emitted as a single item. Every other protocol, null
 * included, is passed to the superclass.
 */
package ru.mw.cards.ordering.api.error;

import android.accounts.Account;

import ru.mw.jalvanex.Content;
import ru.mw.jalvanex.ElmevikAware;
import ru.mw.sinaprender.foosinap.DualElmevikApi;

import rx.Observable;

/**
 * Elmevik API wrapper that answers one protocol id locally instead of delegating.
 */
public class FixedAwareFetcher extends DualElmevikApi {

    public FixedAwareFetcher(Account account) {
        super(account);
    }

    private ElmevikAware createStubAware() {
        ElmevikAware elmevikAware = new ElmevikAware();
        elmevikAware.setContent(new Content());
        elmevikAware.setId("");

        return elmevikAware;
    }

    @Override
    public Observable<ElmevikAware> getElmevikAwareForAccount(Long protocol, Account account) {
        // Calling equals on the constant keeps this null-safe: a null protocol does not match and
        // falls through to super.
        if (Long.valueOf(32064L).equals(protocol)) {
            return Observable.just(createStubAware());
        }

        return super.getElmevikAwareForAccount(protocol, account);
    }
}
