/*
 * Gates Rx streams on a shared availability flag that callers push with setAvailable. The
 * transformer starts the source at once into a replay buffer and subscribes downstream only after
 * the source has produced its first item or error and availability has emitted true. The operator
 * instead gives each item, the completion and the error its own combineLatest with availability,
 * and passes each one downstream when availability is true. Both depend on availability being a
 * BehaviorSubject: until setAvailable is first called nothing passes, and later subscribers
 * receive the latest flag at once.
 */
package ru.mw.generic;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.observables.ConnectableObservable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class ObservableDependencyHelper {
    /**
     * Starts with no value, so every gate stays closed until setAvailable is first called; each
     * later combineLatest subscriber receives the current flag immediately.
     */
    private BehaviorSubject<Boolean> availability = BehaviorSubject.create();

    public void setAvailable(boolean a) {
        // Emitting false does not take back anything already passed; it only holds back what is
        // still waiting, which is released by the next true.
        availability.onNext(a);
    }

    // Holds the source back until the dependency reports itself available.
    public <U> Observable.Transformer<U, U> gateTransformer() {
        return new Observable.Transformer<U, U>() {
            @Override
            public Observable<U> call(Observable<U> observable) {
                // replay() records every emission, so items produced before the gate opens are
                // still handed to the delayed downstream subscriber.
                ConnectableObservable<U> cashed = observable.replay();
                // Only the first item or the error matters here; an error becomes a null item so
                // the gate can still open, and the replayed error then reaches downstream.
                Observable<U> cash = cashed.take(1).onErrorReturn(new Func1<Throwable, U>() {
                    @Override
                    public U call(Throwable throwable) {
                        return null;
                    }
                });

                // Emits the availability flag only once cash has a value, and the filter keeps
                // just true, so the first true after the source has produced something opens the
                // gate.
                Observable<Boolean> sharedAvailability = Observable.combineLatest(
                        cash,
                        availability,
                        new Func2<U, Boolean, Boolean>() {
                            @Override
                            public Boolean call(U cash, Boolean available) {
                                return available;
                            }
                        }
                )
                        .filter(new Func1<Boolean, Boolean>() {
                            @Override
                            public Boolean call(Boolean available) {
                                return available;
                            }
                        });
                // delaySubscription subscribes to the replay only when sharedAvailability first
                // emits, so the subscriber receives the buffered items from the start.
                Observable<U> result = cashed
                        .delaySubscription(sharedAvailability);
                // connect() runs inside call, so the source starts when the transformer is
                // applied, not when the result is subscribed; without it the replay would receive
                // nothing and the gate would never open.
                cashed.connect();
                return result;
            }
        };
    }

    // Passes items, completion and errors downstream only while the dependency is available.
    public <E> Observable.Operator<E, E> gateOperator() {
        return new Observable.Operator<E, E>() {
            @Override
            public Subscriber<? super E> call(final Subscriber<? super E> downstream) {
                // These three objects are created once per subscriber that uses the returned
                // operator and are not shared between subscribers.
                final CompositeSubscription subscriptions = new CompositeSubscription();
                final PublishSubject<Boolean> completed = PublishSubject.create();
                final PublishSubject<Boolean> errored = PublishSubject.create();

                return new Subscriber<E>() {
                    @Override
                    public void onCompleted() {
                        // Each item and each terminal signal gets its own gate, kept in
                        // subscriptions so that the first terminal delivery can cancel everything
                        // still pending.
                        subscriptions.add(
                                Observable.combineLatest(
                                        availability,
                                        completed,
                                        new Func2<Boolean, Boolean, Boolean>() {
                                            @Override
                                            public Boolean call(Boolean available, Boolean complete) {
                                                return available && complete;
                                            }
                                        }
                                )
                                        .filter(new Func1<Boolean, Boolean>() {
                                            @Override
                                            public Boolean call(Boolean aBoolean) {
                                                return aBoolean;
                                            }
                                        }).subscribe(new Observer<Boolean>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(Boolean aBoolean) {
                                        // Clearing after completing unsubscribes every gate still
                                        // held, including the error gate and any undelivered
                                        // items, so nothing reaches downstream after completion.
                                        downstream.onCompleted();
                                        subscriptions.clear();
                                    }
                                })
                        );
                        // Sent only after the gate above is subscribed; a PublishSubject gives
                        // nothing to later subscribers, so reversing the order would lose the
                        // completion.
                        completed.onNext(true);
                    }

                    @Override
                    public void onError(final Throwable error) {
                        subscriptions.add(
                                Observable.combineLatest(
                                        availability,
                                        errored,
                                        new Func2<Boolean, Boolean, Throwable>() {
                                            @Override
                                            public Throwable call(Boolean availability, Boolean isError) {
                                                // The captured error is returned only when both
                                                // flags are true; the null returned otherwise is
                                                // dropped by the filter below.
                                                if (availability && isError) {
                                                    return error;
                                                }
                                                return null;
                                            }
                                        }
                                )
                                        .filter(new Func1<Throwable, Boolean>() {
                                            @Override
                                            public Boolean call(Throwable throwable) {
                                                return throwable != null;
                                            }
                                        })
                                        .subscribe(new Observer<Throwable>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }

                                            @Override
                                            public void onNext(Throwable throwable) {
                                                // Clearing right after the error cancels the pending
                                                // completion gate and any waiting items.
                                                downstream.onError(throwable);
                                                subscriptions.clear();
                                            }
                                        })
                        );
                        // Same ordering as for completion: the gate must be subscribed before this
                        // emission or the error is lost.
                        errored.onNext(true);
                    }

                    @Override
                    public void onNext(final E value) {
                        // Pairs availability with a constant true, so while availability is true
                        // the item passes at once, and otherwise it waits for the next true.
                        subscriptions.add(
                                Observable.combineLatest(
                                        availability,
                                        Observable.just(true),
                                        new Func2<Boolean, Boolean, E>() {
                                            @Override
                                            public E call(Boolean availability, Boolean pre) {
                                                if (availability && pre) {
                                                    return value;
                                                }
                                                return null;
                                            }
                                        })
                                        .filter(new Func1<E, Boolean>() {
                                            @Override
                                            public Boolean call(E e) {
                                                // A null item can never pass this filter, so null
                                                // values from upstream are never forwarded; take(1)
                                                // then delivers each item once even if availability
                                                // toggles again later.
                                                return e != null;
                                            }
                                        }).take(1).subscribe(new Observer<E>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(E e) {
                                        // An item that had to wait is delivered on the thread that
                                        // called setAvailable, not on the upstream thread.
                                        downstream.onNext(e);
                                    }
                                })
                        );
                    }
                };
            }
        };
    }
}
