package app.auth.retry

import io.reactivex.Observable

/**
 * Stateless: every call is ignored, and bad tokens are never tracked.
 */
class NoOpExpiredTokenNotifier : ExpiredTokenNotifier {
    override fun onTokenUpdated(source: String) {
        // Do nothing for no-op implementation
    }

    override fun setActivityListener(activityListener: ExpiredTokenNotifier.ActivityListener) {
        // Do nothing for no-op implementation
    }

    override fun reset() {
        // Do nothing for no-op implementation
    }

    /**
     * A single item lets retryWhen resubscribe once, right away, with no token refresh.
     */
    override fun handleBadToken(e: Throwable): Observable<*> {
        // Emits a single placeholder item
        return Observable.just(Any())
    }

    override fun unregisterListener() {
        // Do nothing for no-op implementation
    }
}
