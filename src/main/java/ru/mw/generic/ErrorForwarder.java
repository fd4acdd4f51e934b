package ru.mw.generic;

import rx.Observer;

class ErrorForwarder implements Observer<Throwable> {
    final GatedSubscriber gatedSubscriber;

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    /**
     * Delivers the held error. Unlike GateOpenObserver, it leaves pending subscriptions in place.
     */
    @Override
    public void onNext(Throwable throwable) {
        this.gatedSubscriber.downstream.onError(throwable);
    }

    ErrorForwarder(GatedSubscriber gatedSubscriber) {
        this.gatedSubscriber = gatedSubscriber;
    }
}
