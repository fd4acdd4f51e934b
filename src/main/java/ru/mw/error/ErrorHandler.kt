/*
 * Contract for reporting a throwable, optionally passing a logout flag.
 */
package ru.mw.error

interface ErrorHandler {

    fun handleError(e: Throwable)

    fun handleErrorWithFlag(e: Throwable, byLogout: Boolean)
}
