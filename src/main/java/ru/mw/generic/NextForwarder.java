/*
 * Passes a released item to the downstream subscriber; its completion and error callbacks do
 * nothing, so the end of each single-item chain is not forwarded.
 */
package ru.mw.generic;

import rx.Observer;

class NextForwarder<E> implements Observer<E> {
    final GatedSubscriber gatedSubscriber;

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onNext(E e) {
        gatedSubscriber.downstream.onNext(e);
    }

    NextForwarder(GatedSubscriber gatedSubscriber) {
        this.gatedSubscriber = gatedSubscriber;
    }
}
