/*
 * Holds back a stream's events until a shared on/off flag is switched on, in two ways.
 * gateTransformer caches the whole source and replays it only after the source has ended and the
 * flag is true. gateOperator wraps each downstream subscriber in a GatedSubscriber that holds each
 * event separately until the flag turns true. Both read the latest flag from enabledSubject, which
 * setEnabled feeds.
 */
package ru.mw.generic;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.observables.ConnectableObservable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds back emissions of a stream until the gate has been enabled.
 */
public class ActivationGate {
    /**
     * Replays the latest flag to each new subscriber, so an already open gate lets events through
     * at once; it starts empty, so nothing passes before setEnabled is first called.
     */
    BehaviorSubject<Boolean> enabledSubject = BehaviorSubject.create();

    /**
     * Each call builds a new composite and new signal subjects, shared by every subscriber the
     * returned operator wraps.
     */
    public <E> Observable.Operator<E, E> gateOperator() {
        CompositeSubscription subscription = new CompositeSubscription();
        PublishSubject<Boolean> completeSubject = PublishSubject.create();
        PublishSubject<Boolean> errorSubject = PublishSubject.create();
        return new GatedOperator(this, subscription, completeSubject, errorSubject);
    }

    public  <U> Observable.Transformer<U, U> gateTransformer(){
        return new Observable.Transformer<U, U>() {
            @Override
            public Observable<U> call(Observable<U> observable) {
                ConnectableObservable<U> replay = observable.replay();
                // Waits for the source's last item and a true flag; an error becomes a null
                // placeholder, and takeLast emits only on termination, so nothing replays while
                // the source runs.
                Observable<U> bufferedAct = replay.delaySubscription(Observable.<U,Boolean,Boolean>combineLatest(replay.takeLast(1).onErrorReturn(new Func1<Throwable, U>() {
                    @Override
                    public U call(Throwable throwable) {
                        return null;
                    }
                }),enabledSubject, new Func2<U, Boolean, Boolean>() {
                    @Override
                    public Boolean call(U u, Boolean aBoolean) {
                        return aBoolean;
                    }
                }).filter(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean aBoolean) {
                        return aBoolean;
                    }
                }));
                // Connecting here starts the source at once and caches every item, even before
                // anyone subscribes.
                replay.connect();
                return bufferedAct;
            }
        };
    }

    public void setEnabled(boolean b) {
        enabledSubject.onNext(b);
    }
}
