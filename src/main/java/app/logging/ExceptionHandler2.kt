/*
 * Contract for handling a throwable; NoOpExceptionHandler implements it by ignoring the throwable.
 */
package app.logging

interface ExceptionHandler2 {
    fun handleException(exception: Throwable)
}
