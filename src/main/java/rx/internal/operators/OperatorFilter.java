/*
 * An RxJava operator that passes on only the items for which the predicate returns true.
 * Completion and errors are forwarded unchanged.
 */
package rx.internal.operators;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Func1;

public final class OperatorFilter<T> implements Observable.Operator<T, T> {

    final Func1<? super T, Boolean> predicate;

    public OperatorFilter(Func1<? super T, Boolean> predicate) {
        this.predicate = predicate;
    }

    @Override
    public Subscriber<? super T> call(final Subscriber<? super T> subscriber) {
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
                    // The Boolean result is unboxed, so a null result throws a
                    // NullPointerException, which the catch below reports.
                    if (predicate.call(t)) {
                        subscriber.onNext(t);
                    } else {
                        // item was dropped, ask upstream for a replacement
                        request(1);
                    }
                } catch (Throwable e) {
                    // A predicate failure goes straight to the downstream subscriber's onError,
                    // with the failing item attached by throwOrReport, unless the error is fatal,
                    // in which case it is rethrown.
                    Exceptions.throwOrReport(e, subscriber, t);
                }
            }

        };
    }

}
