/*
 * Takes the first passing gate-and-complete signal, completes the downstream subscriber, then
 * clears the operator's shared composite, which also unsubscribes this observer so completion is
 * sent once.
 */
package ru.mw.generic;

import rx.Observer;

class GateOpenObserver implements Observer<Boolean> {
    final GatedSubscriber gatedSubscriber;

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onNext(Boolean aBoolean) {
        gatedSubscriber.downstream.onCompleted();
        gatedSubscriber.gatedOperator.subscription.clear();
    }

    GateOpenObserver(GatedSubscriber gatedSubscriber) {
        this.gatedSubscriber = gatedSubscriber;
    }
}
