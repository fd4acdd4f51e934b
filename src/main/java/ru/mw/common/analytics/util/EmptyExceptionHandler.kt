/*
 * Exception handler that ignores every throwable it receives and does nothing.
 */
package ru.mw.common.analytics.util

internal class EmptyExceptionHandler : ExceptionHandler {
    override fun handleException(e: Throwable) {

    }
}
