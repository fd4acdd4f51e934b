/*
 * Wraps RxJava 1 and RxJava 2 singles, observables and completables with a retry policy; an
 * implementation may return the argument itself.
 */
package app.auth.retry

import io.reactivex.Completable as RxCompletable
import io.reactivex.Observable as RxObservable
import rx.Observable
import rx.Single

interface RetryTransformer {
    fun applyToSingle(single: Single<*>): Single<*>
    fun applyToObservable(observable: Observable<*>): Observable<*>
    fun applyToRxObservable(observable: RxObservable<*>): RxObservable<*>
    fun applyToRxSingle(single: io.reactivex.Single<*>): io.reactivex.Single<*>
    fun applyToCompletable(completable: RxCompletable): RxCompletable
    fun applyToV1Completable(completable: rx.Completable): rx.Completable
}
