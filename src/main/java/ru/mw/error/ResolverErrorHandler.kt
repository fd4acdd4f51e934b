/*
 * Adapts ErrorResolver to ErrorHandler: plain errors go to resolveThrowable, flagged ones to
 * resolveAndShow.
 */
package ru.mw.error

class ResolverErrorHandler(private val errorResolver: ErrorResolver) : ErrorHandler {

    override fun handleError(e: Throwable) {
        errorResolver.resolveThrowable(e)
    }

    override fun handleErrorWithFlag(e: Throwable, byLogout: Boolean) {
        errorResolver.resolveAndShow(e, byLogout)
    }
}
