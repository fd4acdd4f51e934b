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
     * Delivers the held error, then clears all pending gated subscriptions of this operator.
     */
    @Override
    public void onNext(Throwable throwable) {
        this.gatedSubscriber.downstream.onError(throwable);
        this.gatedSubscriber.gatedOperator.subscription.clear();
    }

    ErrorForwarder(GatedSubscriber gatedSubscriber) {
        this.gatedSubscriber = gatedSubscriber;
    }
}
