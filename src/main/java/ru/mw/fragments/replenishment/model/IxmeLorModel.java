/*
 * Loads the bank list as an actor. refresh queues a RefreshMessage, and onMessage answers it by
 * pushing a new fetch observable into a subject. getProviders exposes one shared stream that
 * follows only the latest fetch. Fetch failures go out through getErrors while the provider stream
 * stays usable for later refreshes.
 */
package ru.mw.fragments.replenishment.model;

import java.util.List;

import app.model.image.ItemWithImages;

import bankapi.BankReplenishApi;

import rx.Observable;
import rx.subjects.PublishSubject;

import ru.mw.actor.Actor;

public class IxmeLorModel extends Actor {

    private BankReplenishApi api;
    private PublishSubject<Observable<List<ItemWithImages>>> resultSubject;
    private PublishSubject<Throwable> errorSubject;
    private Observable<List<ItemWithImages>> providers;

    public IxmeLorModel(BankReplenishApi api) {
        this.api = api;
        resultSubject = PublishSubject.create();
        errorSubject = PublishSubject.create();
        providers = createResultStream();
    }

    private Observable<List<ItemWithImages>> createResultStream() {
        // switchOnNext drops the previous fetch once a newer one arrives. replay(1) gives the last
        // list to late subscribers. autoConnect subscribes upstream only on the first subscriber,
        // so refreshes pushed before anyone subscribes are lost.
        return Observable.switchOnNext(this.resultSubject)
                .onErrorResumeNext(this::onFetchError)
                .replay(1).autoConnect();
    }

    // Reports the error and continues with a fresh stream
    private Observable onFetchError(Throwable throwable) {
        errorSubject.onNext(throwable);
        return createResultStream();
    }

    @Override
    protected void onMessage(Object message) {
        if (message instanceof RefreshMessage) {
            this.resultSubject.onNext(fetchProviders());
        }
    }

    private Observable<List<ItemWithImages>> fetchProviders() {
        try {
            // Exceptions thrown while building the request become an error observable, so they
            // reach onFetchError the same way as asynchronous failures.
            return api.getBanks();
        } catch (Exception e) {
            return Observable.error(e);
        }
    }

    public void refresh() {
        tell(new RefreshMessage());
    }

    public Observable<Throwable> getErrors() {
        return errorSubject;
    }

    public Observable<List<ItemWithImages>> getProviders() {
        return providers;
    }
}
