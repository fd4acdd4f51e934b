/*
 * Contract for a single callback that receives a throwable to handle.
 */
package ru.mw.common.analytics.util

interface ExceptionHandler {
    fun handleException(e: Throwable)
}
