/*
 * Wraps an ElmevikDataStore so that every terms request does its work on the RxJava io scheduler
 * and emits on the Android main thread. The store supplies the Observables, and this class only
 * adds threading to them.
 */
package ru.mw.repositories.elmevik;

import ru.mw.jalvanex.Terms;
import ru.mw.jalvanex.TermsSources;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ElmevikAwareRepository {
    private final ElmevikDataStore store;

    public ElmevikAwareRepository(ElmevikDataStore store) {
        this.store = store;
    }

    /**
     * Subscribes on Schedulers.io() and delivers on the Android main thread, so subscribers may
     * update views.
     */
    public Observable<Terms> getTerms(String providerMnemonic, String purpose) {
        return store.getTerms(providerMnemonic, purpose).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<TermsSources> getTermsSources(String providerMnemonic, String purpose) {
        return (store.getTermsSources(providerMnemonic, purpose)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Delegates with the purpose "default" when the caller gives none.
     */
    public Observable<TermsSources> getTermsSources(String providerMnemonic) {
        return getTermsSources(providerMnemonic, "default");
    }
}
