package calvilia

import app.config.AppContextHolder

/**
 * The application context must implement ExceptionPrinter, or the cast throws.
 */
@Deprecated("Don't use this")
fun Throwable.printException() {
    (AppContextHolder.context as ExceptionPrinter).printTrace(this)
}
