package ru.mw.common.analytics.util

/**
 * Receives a Throwable to deal with; each implementation decides what, if anything, happens to it.
 */
internal interface ExceptionHandler {
    fun handleException(e: Throwable)
}
