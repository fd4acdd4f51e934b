/*
 * Bridges the FlagLogger interface onto the app's local log utility and the Logger2 remote sink.
 */
package logbridge

import logging.FlagLogger
import ru.mw.qlogger.Logger2
import ru.mw.qlogger.model.EventLevel
import ru.mw.utils.Utils

/** QLogger-backed implementation. Logs every event locally and forwards WARN/ERROR events to QLogger. */
class QLoggerLogger(private val qLogger: Logger2) : FlagLogger {

    override fun log(level: FlagLogger.Level, tag: String, message: String, details: Map<String, String>, throwable: Throwable?) {
        // Local output depends only on whether a throwable is present, not on level, so an INFO
        // call with a throwable still goes through logError.
        if (throwable != null) {
            Utils.logError(tag, message, throwable)
        } else {
            Utils.logDebug(tag, message)
        }

        if (level == FlagLogger.Level.WARN || level == FlagLogger.Level.ERROR) {
            if (throwable != null) {
                // Events that carry a throwable go to the exception sender, which is not given the
                // level; the tag and message are joined as "tag: message" in both branches.
                qLogger.sendDefaultExceptionWithExtras("$tag: $message", "", throwable, details)
            } else {
                qLogger.logWithLevel(level.toEventLevel(), "$tag: $message", details)
            }
        }
    }

    private fun FlagLogger.Level.toEventLevel() = when (this) {
        FlagLogger.Level.INFO -> EventLevel.INFO
        FlagLogger.Level.WARN -> EventLevel.WARN
        FlagLogger.Level.ERROR -> EventLevel.ERROR
    }
}
