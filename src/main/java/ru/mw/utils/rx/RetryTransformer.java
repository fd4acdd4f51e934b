/*
 * Observable transformer that retries failing Exceptions twice more with one second between tries,
 * then falls back to the stored source, or resubscribes to the input when source is null.
 */
package ru.mw.utils.rx;

import rx.Observable;

public class RetryTransformer<T> implements Observable.Transformer<T, T> {

    Observable<T> source;

    public RetryTransformer(Observable<T> source) {
        this.source = source;
    }

    @Override
    public Observable<T> call(final Observable<T> observable) {
        return observable.retryWhen(new RetryWithDelay(3, 1000, error -> mw_isRetryable(error)))
                .onErrorResumeNext(throwable -> resumeWithSource(observable, throwable));
    }

    /**
     * Throwables that are not Exceptions, such as Errors, get no retries and go straight to the
     * fallback.
     */
    private static boolean mw_isRetryable(Throwable throwable) {
        if (throwable instanceof Exception)
            return true;
        return false;
    }

    private Observable resumeWithSource(Observable<T> error, Throwable throwable) {
        return source != null ? source : error;
    }


}
