package ru.mw.qlogger

import ru.mw.qlogger.model.EventLevel

/**
 * The app's logger, as its users and QLoggerProd name it: a [Logger2] that also sends its stored
 * events on request and logs an exception with extras. The other members are the names the
 * callers use for Logger2's calls; each goes to the Logger2 call of the same meaning.
 */
interface QLogger : Logger2 {

    /**
     * Sends the stored events now and returns how many were sent. A logger that stores nothing
     * sends nothing.
     */
    suspend fun sendEvents(): Int = 0

    fun logExceptionWithExtras(message: String, description: String, e: Throwable, extras: Map<String, String> = emptyMap()): Unit =
        sendDefaultExceptionWithExtras(message, description, e, extras)

    override fun sendDefaultExceptionWithExtras(message: String, description: String, e: Throwable, extras: Map<String, String>): Unit =
        logExceptionWithExtras(message, description, e, extras)

    /**
     * A logger that keeps no queue has no pending count.
     */
    override suspend fun getPendingCount(): Int? = null

    fun logErrorWithExtras(message: String, description: String, e: Throwable, extras: Map<String, String>): Unit =
        logExceptionWithExtras(message, description, e, extras)

    fun error(message: String, description: String, e: Throwable): Unit = logError(message, description, e)

    fun logError(e: Throwable): Unit = logException(e)

    fun log(message: String, details: Map<String, String>): Unit = logMessage(message, details)

    fun logEvent(message: String, details: Map<String, String>): Unit = logMessage(message, details)

    fun info(message: String, details: Map<String, String>): Unit = logMessage(message, details)

    fun event(message: String, details: Map<String, String>): Unit = logMessage(message, details)

    fun log(level: EventLevel, message: String, details: Map<String, String>): Unit = logWithLevel(level, message, details)

    fun logEvent(level: EventLevel, message: String, details: Map<String, String>): Unit = logWithLevel(level, message, details)

    fun i(level: EventLevel, message: String, details: Map<String, String>): Unit = logWithLevel(level, message, details)
}
