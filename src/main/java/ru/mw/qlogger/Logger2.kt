/*
 * Logger2 declares the logging surface: error, exception, plain, leveled and tagged messages,
 * generic events, app config values, a swappable meta provider, disposal, and a suspending count
 * of pending events.
 */
package ru.mw.qlogger

import kotlin.coroutines.cancellation.CancellationException
import ru.mw.qlogger.model.EventLevel
import ru.mw.qlogger.model.Meta.AppConfigKey

interface Logger2 {
    fun logError(message: String, description: String, e: Throwable)
    fun logException(e: Throwable)
    /**
     * Callers may omit extras, in which case an empty map is used.
     */
    fun sendDefaultExceptionWithExtras(message: String, description: String, e: Throwable, extras: Map<String, String> = emptyMap())
    fun logMessage(message: String, details: Map<String, String>)
    fun logWithLevel(level: EventLevel, message: String, details: Map<String, String>)
    /**
     * tags and category default to null, but level and details have no default and must be passed,
     * even if as null.
     */
    fun event(message: String, tags: Set<String>? = null, category: String? = null, level: EventLevel?, details: Map<String, String>?)
    fun logWithTag(tag: String, message: String)
    fun setConfigValue(key: AppConfigKey, value: String)
    fun dispose()

    fun setMetaProvider(metaProvider: MetaProvider)

    @Throws(LoggerException::class, CancellationException::class)
    suspend fun getPendingCount(): Int?
}
