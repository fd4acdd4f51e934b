/*
 * Builds a short-lived combined stream for each event of one subscription, registers it in the
 * operator's shared composite, and lets it fire once the ActivationGate flag is true.
 */
package ru.mw.generic;

import rx.Observable;
import rx.Subscriber;

// Forwards each event to the downstream subscriber only once the gate is enabled.
class GatedSubscriber<E> extends Subscriber<E> {
    final GatedOperator gatedOperator;
    final Subscriber<? super E> downstream;

    @Override
    public void onCompleted() {
        gatedOperator.subscription.add(Observable.<Boolean, Boolean, Boolean>combineLatest(
                gatedOperator.activationGate.enabledSubject, gatedOperator.completeSubject, new BothTrueCombiner(this))
                .filter(new TrueFilter(this)).subscribe(new GateOpenObserver(this)));
        // Sent after subscribing above because completeSubject is a PublishSubject: a value sent
        // before the subscription would be lost and the completion never released.
        gatedOperator.completeSubject.onNext(true);
    }

    @Override
    public void onError(Throwable throwable) {
        gatedOperator.subscription.add(Observable.<Boolean, Boolean, Throwable>combineLatest(
                gatedOperator.activationGate.enabledSubject, gatedOperator.errorSubject, new ErrorGateCombiner(this, throwable))
                .filter(new NonNullErrorFilter(this)).subscribe(new ErrorForwarder(this)));
        // Same order as onCompleted: subscribe first, then signal, or the error is never released.
        gatedOperator.errorSubject.onNext(true);
    }

    @Override
    public void onNext(E e) {
        // just(true) leaves the result depending only on the flag; take(1) delivers the item once
        // even if the flag is set again later. A null item never passes NonNullFilter, so it is
        // never delivered.
        gatedOperator.subscription.add(Observable.combineLatest(gatedOperator.activationGate.enabledSubject, Observable.just(true), new GatedValueCombiner<E>(this, e))
                .filter(new NonNullFilter(this))
                .take(1)
                .subscribe(new NextForwarder<E>(this)));
    }

    GatedSubscriber(GatedOperator gatedOperator, Subscriber<? super E> subscriber) {
        this.gatedOperator = gatedOperator;
        downstream = subscriber;
    }
}
