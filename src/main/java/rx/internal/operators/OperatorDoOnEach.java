/*
 * An RxJava operator that hands each notification first to a side observer and then to the
 * downstream subscriber. A done flag drops everything after a terminal event. If the side observer
 * throws in onNext or onCompleted, the error goes through Exceptions.throwOrReport and the
 * downstream call for that event is skipped. If it throws in onError, downstream receives both
 * errors together as a CompositeException.
 */
package rx.internal.operators;

import java.util.Arrays;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.exceptions.CompositeException;
import rx.exceptions.Exceptions;

public class OperatorDoOnEach<T> implements Observable.Operator<T, T> {

    final Observer<? super T> observer;

    public OperatorDoOnEach(Observer<? super T> observer) {
        this.observer = observer;
    }

    @Override
    public Subscriber<? super T> call(final Subscriber<? super T> subscriber) {
        // Chaining to the downstream subscriber makes this subscriber share its subscription list.
        return new Subscriber<T>(subscriber) {

            private boolean done = false;

            @Override
            public void onCompleted() {
                if (done) {
                    return;
                }
                try {
                    observer.onCompleted();
                } catch (Throwable e) {
                    Exceptions.throwOrReport(e, this);
                    return;
                }
                // done is set only after the side observer succeeds. If the observer threw,
                // throwOrReport routes the error to this onError, which still runs because done is
                // still false.
                done = true;
                subscriber.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                // Fatal errors are rethrown before the done check, so they are never swallowed
                // after termination.
                Exceptions.throwIfFatal(e);
                if (done) {
                    return;
                }
                // done is set before the side observer is called, so a throwing observer cannot
                // cause a second onError.
                done = true;
                try {
                    observer.onError(e);
                } catch (Throwable e2) {
                    Exceptions.throwIfFatal(e2);
                    subscriber.onError(new CompositeException(Arrays.asList(e, e2)));
                    return;
                }
                subscriber.onError(e);
            }

            @Override
            public void onNext(T value) {
                if (done) {
                    return;
                }
                try {
                    observer.onNext(value);
                } catch (Throwable e) {
                    Exceptions.throwOrReport(e, this, value);
                    return;
                }
                subscriber.onNext(value);
            }
        };
    }

}
