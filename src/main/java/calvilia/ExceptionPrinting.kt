package calvilia

import app.config.AppContextHolder

/**
 * The application context must implement CalviLiaTrace, or the cast throws.
 */
@Deprecated("Don't use this")
fun printExceptionStackTrace(e: Throwable) {
    (AppContextHolder.context as CalviLiaTrace).printTrace(e)
}
