/*
 * Contract for reporting rejected tokens, waiting for a refresh and telling a registered screen
 * the session expired.
 */
package app.auth.retry

import io.reactivex.Observable

interface ExpiredTokenNotifier {
    fun onTokenUpdated(source: String)
    fun setActivityListener(activityListener: ActivityListener)
    fun reset()
    fun handleBadToken(e: Throwable): Observable<*>
    fun unregisterListener()

    interface ActivityListener {
        fun onExpired()
    }
}
