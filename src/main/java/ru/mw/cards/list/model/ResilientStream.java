/*
 * Flattens a subject of request Observables into one long-lived Observable that survives errors.
 * switchOnNext follows only the newest request, each item passes through mapper, and an error is
 * pushed to the errors subject before the stream continues as a fresh ResilientStream over the
 * same subjects. setMapper and setFallback must be called before build, which reads them once and
 * passes them on to each rebuilt stream.
 */
package ru.mw.cards.list.model;

import app.throwable.ThrowableFactory;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class ResilientStream<T> {

    private PublishSubject<Observable<T>> source;
    private PublishSubject<Throwable> errors;
    private Func1<? super T, ? extends Observable<T>> mapper;
    private ThrowableFactory fallback;
    private boolean replay;

    public ResilientStream(PublishSubject<Observable<T>> source, PublishSubject<Throwable> errors) {
        this(source, errors, true);
    }

    public ResilientStream(PublishSubject<Observable<T>> source, PublishSubject<Throwable> errors, boolean replay) {
        this.source = source;
        this.errors = errors;
        this.replay = replay;
    }

    public ResilientStream<T> setMapper(Func1<? super T, ? extends Observable<T>> mapper) {
        this.mapper = mapper;
        return this;
    }

    public ResilientStream<T> setFallback(ThrowableFactory fallback) {
        this.fallback = fallback;
        return this;
    }

    /**
     * Without a mapper each item passes through unchanged via Observable.just. Example: if request
     * A is still running when request B is pushed, A is unsubscribed and only B's items reach
     * subscribers.
     */
    public Observable<T> build() {
        if (mapper == null) {
            mapper = new Func1<T, Observable<T>>() {
                @Override
                public Observable<T> call(T t) {
                    return Observable.just(t);
                }
            };
        }
        ResilientStream<T> self = this;
        Observable<T> result = Observable.switchOnNext(source)
                .flatMap(mapper)
                .onErrorResumeNext(error -> self.handleError(error))
                .subscribeOn(Schedulers.io());
        // replay(1) keeps the latest item for each new subscriber; autoConnect subscribes upstream
        // on the first subscriber and stays connected after subscribers leave.
        if (this.replay) {
            return result.replay(1).autoConnect();
        }
        else {
            // One subscription upstream for all subscribers, so each request runs once however many
            // screens listen for its result; autoConnect subscribes on the first subscriber.
            return result.publish().autoConnect();
        }
    }

    // Reports the error and continues with a fresh stream over the same subjects
    private Observable handleError(Throwable error) {
        // A fallback replaces the actual error in the report, so the original error is not passed
        // on.
        Throwable throwable;
        if (fallback != null) {
            throwable = fallback.create();
        }
        else {
            throwable = error;
        }
        errors.onNext(throwable);
        return new ResilientStream<T>(source, errors, replay)
                .setFallback(fallback)
                .setMapper(mapper)
                .build();
    }
}
