/*
 * Source of retry transformers, plus a hook for reporting token updates.
 */
package app.auth.retry

import io.reactivex.Scheduler

interface RetryTransformerProvider {
    fun createRetryTransformer(retryTriggerScheduler: Scheduler): RetryTransformer
    fun updateToken(source: String)
}
