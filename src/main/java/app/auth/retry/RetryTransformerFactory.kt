/*
 * Creates auth-retry transformers that all share one ExpiredTokenNotifier, each with its own
 * trigger scheduler, and forwards token updates to that notifier.
 */
package app.auth.retry

import io.reactivex.Scheduler

class RetryTransformerFactory(
    private val expiredTokenNotifier: ExpiredTokenNotifier
) : RetryTransformerProvider {

    override fun createRetryTransformer(
        retryTriggerScheduler: Scheduler
    ): RetryTransformer {
        return RetryOnAuthErrorTransformer(expiredTokenNotifier, retryTriggerScheduler)
    }

    override fun updateToken(source: String) = expiredTokenNotifier.onTokenUpdated(source)

}
