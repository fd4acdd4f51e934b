/*
 * NoOpLogger implements QLogger with every override doing nothing, and it is what LoggerConfig
 * returns when logging is disabled. Nothing is stored, sent or configured.
 */
package ru.mw.qlogger

import ru.mw.qlogger.model.EventLevel
import ru.mw.qlogger.model.Meta.AppConfigKey

class NoOpLogger : QLogger {
    override fun logException(e: Throwable) = Unit
    override fun logMessage(message: String, details: Map<String, String>) = Unit
    override fun event(
        message: String,
        tags: Set<String>?,
        category: String?,
        level: EventLevel?,
        details: Map<String, String>?
    ) = Unit

    override fun logWithTag(tag: String, message: String) = Unit
    override fun setConfigValue(key: AppConfigKey, value: String) = Unit
    override fun logError(message: String, description: String, e: Throwable) = Unit
    override fun dispose() = Unit
    override fun logWithLevel(level: EventLevel, message: String, details: Map<String, String>) = Unit
    override fun setMetaProvider(metaProvider: MetaProvider) = Unit
    /**
     * This narrows the declared Int? to a non-null 0, since nothing is ever queued.
     */
    override suspend fun getPendingCount(): Int = 0
    /**
     * Extras are ignored like every other argument.
     */
    override fun sendDefaultExceptionWithExtras(
        message: String,
        description: String,
        e: Throwable,
        extras: Map<String, String>
    ) = Unit


}
