/*
 * Sends locker and token events to qLogger under fixed event names. Only the legacy bad-token
 * event carries data, which is its source. The bad-token path logs the throwable as an error
 * instead of an event.
 */
package app.locker.log

import ru.mw.logger.qLogger

class LockerTokenLogger {

    fun logBadTokenLegacy(source: String) {
        qLogger().logEvent("bad token legacy", mapOf("source" to source))
    }

    fun logBadToken(e: Throwable) {
        qLogger().logError("bad token", "bad token", e)
    }


    fun logShowLockerImmediately() {
        qLogger().logEvent("show locker immediately", mapOf())
    }

    fun logShowLockerOnResume() {
        qLogger().logEvent("show locker onResume", mapOf())
    }

    fun logTokenRefreshed() {
        qLogger().logEvent("token refreshed", mapOf())
    }

}
