/*
 * Makes RxJava 1 and 2 streams resubscribe after a failure classified as NO_AUTH_ERROR once the
 * expired-token notifier reports a refreshed session. Each retryWhen handler switchMaps every
 * error either to the notifier's handleBadToken stream, moved onto retryTriggerScheduler, whose
 * items trigger a resubscription, or to an error stream that ends retrying and passes the failure
 * on. RxJava 1 singles and completables are converted to RxJava 2, handled there, and converted
 * back.
 */
package app.auth.retry

import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Completable as RxCompletable
import io.reactivex.Observable as RxObservable
import io.reactivex.ObservableSource
import org.reactivestreams.Publisher
import ru.mw.authentication.utils.ErrorMapper
import rx.Observable
import rx.Single

class RetryOnAuthErrorTransformer(
    private val expiredTokenNotifier: ExpiredTokenNotifier,
    private val retryTriggerScheduler: Scheduler
) : RetryTransformer {

    override fun applyToSingle(single: Single<*>): Single<*> {
        // Routing through the RxJava 2 path gives both single types the same retry rule.
        return RxJavaInterop.toV1Single(
            applyToRxSingle(RxJavaInterop.toV2Single(single))
        )
    }

    override fun applyToObservable(observable: Observable<*>): Observable<*> {
        return observable.retryWhen { errors -> retryObservableOnAuth(errors) }
    }

    override fun applyToRxObservable(observable: RxObservable<*>): RxObservable<*> {
        return observable.retryWhen { authRetryRxObservable(it) }
    }

    override fun applyToRxSingle(single: io.reactivex.Single<*>): io.reactivex.Single<*> {
        return single.retryWhen { authRetrySingle(it) }
    }

    override fun applyToCompletable(completable: RxCompletable): RxCompletable {
        return completable.retryWhen { authRetryCompletable(it) }
    }

    override fun applyToV1Completable(completable: rx.Completable): rx.Completable {
        return applyToCompletable(RxJavaInterop.toV2Completable(completable))
            .let { RxJavaInterop.toV1Completable(it) }
    }

    private fun retryObservableOnAuth(
        observable: Observable<out Throwable>
    ): Observable<*> {
        // A new error switches away from the wait started by the previous one, so a single refresh
        // wait drives the retry.
        return observable.switchMap { authRetryObservable(it) }
    }

    private fun authRetryObservable(throwable: Throwable): Observable<*> {
        return if (isNoAuthError(throwable)) {
            // The interop converts a Publisher, hence the Flowable step; LATEST keeps only the
            // newest signal if the consumer lags.
            RxJavaInterop.toV1Observable(
                expiredTokenNotifier.handleBadToken(throwable)
                    .toFlowable(BackpressureStrategy.LATEST)
                    .observeOn(retryTriggerScheduler)
            )
        } else {
            // An error returned from the handler ends retryWhen with that same error, so non-auth
            // failures reach the subscriber unchanged.
            Observable.error<Any>(throwable)
        }
    }

    private fun authRetryRxObservable(observable: RxObservable<Throwable>): ObservableSource<*> {
        return observable.switchMap { authRetrySingleError(it) }
    }

    private fun authRetrySingleError(throwable: Throwable): ObservableSource<*> {
        return if (isNoAuthError(throwable)) {
            // Example: a call fails with NO_AUTH_ERROR, true is published and the screen notified;
            // when the session stream emits, false passes and the call resubscribes. A further
            // NO_AUTH_ERROR starts the same wait again, with no retry count.
            expiredTokenNotifier.handleBadToken(throwable).observeOn(retryTriggerScheduler)
        } else {
            RxObservable.error<Any>(throwable)
        }
    }

    private fun authRetryCompletable(
        throwableFlow: Flowable<Throwable>
    ): Publisher<*> {
        return throwableFlow.switchMap { authRetryFlowable(it) }
    }

    private fun authRetrySingle(
        throwableFlow: Flowable<Throwable>
    ): Publisher<*> {
        return throwableFlow.switchMap { authRetryFlowableLatest(it) }
    }

    /**
     * Used for completables; handleBadToken is called once per auth error, logging it and marking
     * the token bad.
     */
    private fun authRetryFlowable(throwable: Throwable): Publisher<*> {
        return if (isNoAuthError(throwable)) {
            expiredTokenNotifier.handleBadToken(throwable)
                .toFlowable(BackpressureStrategy.LATEST)
                .observeOn(retryTriggerScheduler)
        } else {
            Flowable.error<Any>(throwable)
        }
    }

    /**
     * Same mapping as authRetryFlowable, used for RxJava 2 singles.
     */
    private fun authRetryFlowableLatest(throwable: Throwable): Publisher<*> {
        return if (isNoAuthError(throwable)) {
            expiredTokenNotifier.handleBadToken(throwable)
                .toFlowable(BackpressureStrategy.LATEST)
                .observeOn(retryTriggerScheduler)
        } else {
            Flowable.error<Any>(throwable)
        }
    }

    private fun isNoAuthError(throwable: Throwable): Boolean {
        // Only the NO_AUTH_ERROR kind from ErrorMapper leads to a retry; every other kind is
        // rethrown.
        return ErrorMapper.classifyNetworkError(throwable) == ErrorMapper.ErrorKind.NO_AUTH_ERROR
    }
}
