/*
 * retryWhen handler that turns each error passing the predicate into a timer that resubscribes
 * after delayMillis, until the retry limit is hit and the error ends the sequence.
 */
package ru.mw.utils.rx;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

public class RetryWithDelay implements
        Func1<Observable<? extends Throwable>, Observable<?>> {

    public interface ErrorPredicate {
        boolean test(Throwable error);
    }

    private final int maxRetries;
    private final int delayMillis;
    /**
     * Reset in call, so each new subscription starts counting errors from zero.
     */
    private int retryCount;
    private ErrorPredicate predicate;

    public RetryWithDelay(final int maxRetries, final int delayMillis, ErrorPredicate predicate) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
        this.retryCount = 0;
        this.predicate = predicate;
    }

    private Observable delayedRetry(Throwable throwable) {
        // With maxRetries 3, errors one and two raise retryCount to 1 and 2 and are retried, while
        // the third reaches 3, fails the comparison and is emitted; a negative maxRetries
        // short-circuits, so the count is never raised and retries never stop.
        if ( predicate.test(throwable) )
            if (maxRetries < 0 || ++retryCount < maxRetries)
                return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
        return Observable.error(throwable);
    }

    public RetryWithDelay(final int delayMillis, ErrorPredicate predicate) {
        // -1 selects the unlimited branch in delayedRetry.
        this.maxRetries = -1;
        this.delayMillis = delayMillis;
        this.retryCount = 0;
        this.predicate = predicate;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> attempts) {
        retryCount = 0;
        return attempts.flatMap(throwable -> delayedRetry(throwable));
    }
}
