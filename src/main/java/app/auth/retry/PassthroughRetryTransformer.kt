/*
 * RetryTransformer that adds no retry logic: every method returns its argument unchanged, for
 * RxJava 1 and RxJava 2 singles, observables and completables, so authentication errors reach
 * subscribers as they are.
 */
package app.auth.retry

import io.reactivex.Completable as RxCompletable
import io.reactivex.Observable as RxObservable
import rx.Observable
import rx.Single

class PassthroughRetryTransformer : RetryTransformer {
    override fun applyToSingle(single: Single<*>): Single<*> = single
    override fun applyToObservable(observable: Observable<*>): Observable<*> = observable
    override fun applyToRxObservable(observable: RxObservable<*>): RxObservable<*> = observable
    override fun applyToRxSingle(single: io.reactivex.Single<*>): io.reactivex.Single<*> = single
    override fun applyToCompletable(completable: RxCompletable): RxCompletable = completable
    override fun applyToV1Completable(completable: rx.Completable): rx.Completable = completable
}
