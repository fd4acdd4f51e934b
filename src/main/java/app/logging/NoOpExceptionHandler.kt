/*
 * Exception handler that discards every throwable it receives and does nothing.
 */
package app.logging

class NoOpExceptionHandler : ExceptionHandler2 {
    override fun handleException(exception: Throwable) {
        /* no op */
    }

}
