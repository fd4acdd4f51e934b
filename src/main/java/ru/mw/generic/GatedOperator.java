/*
 * Lifts a stream so each subscriber is wrapped in a GatedSubscriber that holds events until the
 * ActivationGate's flag is true. The gate, the composite and both signal subjects come from
 * gateOperator and are shared by every wrapper this operator creates, so a terminal event that
 * clears the composite drops pending deliveries for all of them.
 */
package ru.mw.generic;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

class GatedOperator<E> implements Observable.Operator<E, E> {
    final ActivationGate activationGate;
    final CompositeSubscription subscription;
    final PublishSubject<Boolean> completeSubject;
    final PublishSubject<Boolean> errorSubject;

    GatedOperator(ActivationGate activationGate, CompositeSubscription subscription, PublishSubject<Boolean> completeSubject, PublishSubject<Boolean> errorSubject) {
        this.activationGate = activationGate;
        this.subscription = subscription;
        this.completeSubject = completeSubject;
        this.errorSubject = errorSubject;
    }

    @Override
    public Subscriber<? super E> call(Subscriber<? super E> subscriber) {
        return new GatedSubscriber(this, subscriber);
    }
}
