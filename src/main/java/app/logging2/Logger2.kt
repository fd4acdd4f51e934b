/*
 * Logging contract: leveled messages with an optional throwable that defaults to null, plus direct
 * exception reporting.
 */
package app.logging2

interface Logger2 {
    fun log(level: LogLevel, tag: String, message: String, e: Throwable? = null)
    fun logException(e: Throwable)
}
