/*
 * An RxJava operator that replaces each item with the result of the mapper. Completion and errors
 * pass through unchanged.
 */
package rx.internal.operators;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Func1;

public final class OperatorMap<T, R> implements Observable.Operator<R, T> {

    final Func1<? super T, ? extends R> mapper;

    public OperatorMap(Func1<? super T, ? extends R> mapper) {
        this.mapper = mapper;
    }

    @Override
    public Subscriber<? super T> call(final Subscriber<? super R> subscriber) {
        return new Subscriber<T>(subscriber) {

            @Override
            public void onCompleted() {
                subscriber.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                subscriber.onError(e);
            }

            @Override
            public void onNext(T t) {
                try {
                    subscriber.onNext(mapper.call(t));
                } catch (Throwable e) {
                    // A mapper failure is reported to this subscriber's onError with the input
                    // item attached, and that onError forwards it downstream. No mapped value is
                    // emitted for that item.
                    Exceptions.throwOrReport(e, this, t);
                }
            }

        };
    }

}
